/*
 * Read-only result of an RFID authorization check, holding an authorized flag and a pre-pick order
 * ID.
 */
package cn.zendelio.shop.entity.parameters;

import java.io.Serializable;

/**
 * 查询RFID是否授权
 */
public class QueryByRFIDEntity implements Serializable {

    private int PrePickOrderID;
    private boolean IsAuthorize;

    public int getPrePickOrderID() {
        return PrePickOrderID;
    }

    public boolean isAuthorize() {
        return IsAuthorize;
    }
}
