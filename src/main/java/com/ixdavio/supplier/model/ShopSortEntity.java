package com.ixdavio.supplier.model;

/**
 * One row of the shop's sort screen, a goods or a brand alike: its id, picture and name.
 */
public class ShopSortEntity {
    private String id;
    private String img;
    private String name;

    public ShopSortEntity(String id, String img, String name) {
        this.id = id;
        this.img = img;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
