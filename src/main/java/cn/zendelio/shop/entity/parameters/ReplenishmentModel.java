/*
 * Mutable request for a restock: the card number, the machine code and one Rode per road to
 * refill. ReplenishmentActivity.buildModel fills it, and the list is kept as passed, not copied.
 */
package cn.zendelio.shop.entity.parameters;

import java.io.Serializable;
import java.util.List;

/**
 * 补录库存的请求
 */
public class ReplenishmentModel implements Serializable {

    private String CardNo;
    private String MachineCode;
    /**
     * 各货道的补货数量
     */
    private List<Rode> Rodes;

    public String getCardNo() {
        return CardNo;
    }

    public void setCardNo(String cardNo) {
        CardNo = cardNo;
    }

    public String getMachineCode() {
        return MachineCode;
    }

    public void setMachineCode(String machineCode) {
        MachineCode = machineCode;
    }

    public List<Rode> getRodes() {
        return Rodes;
    }

    public void setRodes(List<Rode> rodes) {
        Rodes = rodes;
    }
}
