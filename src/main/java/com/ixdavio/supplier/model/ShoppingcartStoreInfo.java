/*
 * Holds one warehouse-type group in the shopping cart list: a type code and display name set at
 * construction, plus three UI flags for all-selected, editing, and edit-button binding. It has
 * only plain getters and setters, so keeping isChoosed in step with the child items is left to the
 * callers.
 */
package com.ixdavio.supplier.model;

public class ShoppingcartStoreInfo {

    /**   * 仓库类型   */
    private String cart_type;
    /**   * 仓库名字   */
    private String cart_type_name;

    /**
     * 下面这个用于控制当前店铺列表是否是已全选的状态；店铺的全选按钮的状态将在跟随它的子项全选按钮状态发N变化
     */
    private boolean isChoosed;

    /**
     * 是否是编辑状态
     */
    private boolean isEditor;

    /**
     * 店铺的编辑按钮是否要进行与子项编辑按钮绑定
     */
    private boolean ActionBarEditor;


    /**
     * Only type and name are set; the three flags start false.
     */
    public ShoppingcartStoreInfo(String cart_type, String cart_type_name) {
        this.cart_type = cart_type;
        this.cart_type_name = cart_type_name;
    }

    public String getCart_type() {
        return cart_type;
    }

    public void setCart_type(String cart_type) {
        this.cart_type = cart_type;
    }

    public String getCart_type_name() {
        return cart_type_name;
    }

    public void setCart_type_name(String cart_type_name) {
        this.cart_type_name = cart_type_name;
    }


    public boolean isEditor() {
        return isEditor;
    }

    /**
     * The getters keep the is prefix and the setters drop it, e.g. setEditor(true) makes
     * isEditor() return true.
     */
    public void setEditor(boolean editor) {
        isEditor = editor;
    }

    public boolean isActionBarEditor() {
        return ActionBarEditor;
    }

    public void setActionBarEditor(boolean actionBarEditor) {
        ActionBarEditor = actionBarEditor;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
    }
}
