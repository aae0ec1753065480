// Stand-in for ProvinceModel (kankan.wheel.widget.interfaces.model, the app's fork of android-wheel), not the
// library: a province of the address picker, with its name, area id and cities.
package kankan.wheel.widget.interfaces.model;

import java.util.ArrayList;
import java.util.List;

public class ProvinceModel {

    private String name;
    private String area_id;
    private List<CityModel> cityList = new ArrayList<>();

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

    public List<CityModel> getCityList() {
        return cityList;
    }

    public void setCityList(List<CityModel> cityList) {
        this.cityList = cityList;
    }
}
