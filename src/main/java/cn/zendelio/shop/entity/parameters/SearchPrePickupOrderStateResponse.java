/*
 * Mutable record of a pre-pickup order's state with a scan pre-order ID, type, machine ID, product
 * ID, count, state and pickup-people value. Unlike most of the sibling entities, it does not
 * implement Serializable. Each field has a plain getter and setter with no checks.
 */
package cn.zendelio.shop.entity.parameters;

public class SearchPrePickupOrderStateResponse {

    /**
     * The int fields default to 0 and Type defaults to null until their setters run. No code here
     * reads the State or PickupPeople values, so callers set both freely.
     */
    private int ScanPreOrderID;
    /**
     * 类别
     */
    private String Type;
    private int MachineID;
    private int ProductID;
    private int Num;
    private int State;
    private int PickupPeople;

    public int getScanPreOrderID() {
        return ScanPreOrderID;
    }

    public void setScanPreOrderID(int scanPreOrderID) {
        ScanPreOrderID = scanPreOrderID;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public int getMachineID() {
        return MachineID;
    }

    public void setMachineID(int machineID) {
        MachineID = machineID;
    }

    public int getProductID() {
        return ProductID;
    }

    public void setProductID(int productID) {
        ProductID = productID;
    }

    public int getNum() {
        return Num;
    }

    public void setNum(int num) {
        Num = num;
    }

    public int getState() {
        return State;
    }

    public void setState(int state) {
        State = state;
    }

    public int getPickupPeople() {
        return PickupPeople;
    }

    public void setPickupPeople(int pickupPeople) {
        PickupPeople = pickupPeople;
    }
}
