package cn.zendelio.shop.utils;

/**
 * The outcome of one board command: success or a readable reason.
 */
public class ShipmentResult {
    private final boolean success;
    private final String resultMsg;

    public ShipmentResult(boolean success, String resultMsg) {
        this.success = success;
        this.resultMsg = resultMsg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getResultMsg() {
        return resultMsg;
    }
}
