// Stand-in for CityModel (kankan.wheel.widget.interfaces.model, the app's fork of android-wheel), not the library:
// a city of the address picker, with its name, area id and districts (null when it has none).
package kankan.wheel.widget.interfaces.model;

import java.util.List;

public class CityModel {

    private String name;
    private String area_id;
    private List<DistrictModel> districtList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public List<DistrictModel> getDistrictList() {
        return districtList;
    }

    public void setDistrictList(List<DistrictModel> districtList) {
        this.districtList = districtList;
    }
}
