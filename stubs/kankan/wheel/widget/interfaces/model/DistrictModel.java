// Stand-in for DistrictModel (kankan.wheel.widget.interfaces.model, the app's fork of android-wheel), not the
// library: a district (county) of the address picker, with its name, zip code and area id.
package kankan.wheel.widget.interfaces.model;

public class DistrictModel {

    private String name;
    private String zipcode;
    private String area_id;

    public DistrictModel() {
    }

    public DistrictModel(String name, String zipcode, String area_id) {
        this.name = name;
        this.zipcode = zipcode;
        this.area_id = area_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getZipcode() {
        return zipcode;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }
}
