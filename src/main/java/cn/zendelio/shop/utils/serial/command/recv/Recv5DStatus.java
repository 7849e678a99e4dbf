package cn.zendelio.shop.utils.serial.command.recv;

/**
 * One board status frame as received (hex and bytes): the item type of SerialManager.rxState().
 */
public class Recv5DStatus {
    private final String hex;
    private final byte[] bytes;

    public Recv5DStatus(String hex, byte[] bytes) {
        this.hex = hex;
        this.bytes = bytes;
    }

    public String getHex() {
        return hex;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
