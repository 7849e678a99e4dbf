/*
 * Mutable request body naming the machine, the card and the wanted products as PickDetail lines.
 * Every field starts null, and setDetail keeps the given list itself, so later changes to that
 * list show through.
 */
package cn.zendelio.shop.entity.shop;

import java.io.Serializable;
import java.util.List;

/**
 * 预取查询 / 生成预取单的请求
 */
public class PickRequest implements Serializable {

    private String MachineCode;
    /**
     * 扫码下单时为空
     */
    private String CardNo;
    private List<PickDetail> Detail;

    public String getMachineCode() {
        return MachineCode;
    }

    public void setMachineCode(String machineCode) {
        MachineCode = machineCode;
    }

    public String getCardNo() {
        return CardNo;
    }

    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

    public List<PickDetail> getDetail() {
        return Detail;
    }

    public void setDetail(List<PickDetail> detail) {
        Detail = detail;
    }
}
