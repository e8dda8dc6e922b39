/*
 * Describes one order with its ids, amounts, types, status, fees and timestamps, all as strings,
 * plus two nested holders, sellerView and buttonView. Getters and setters only store and return
 * the values, with no conversion or checks.
 */
package com.garnozo.bean;

public class orderlistbean {
    //订单id
    private String row_id;
    //买单id
    private String buy_id;
    //卖单id
    private String seller_id;
    //买单编号
    private String row_buy_id;
    //卖单编号
    private String row_seller_id;


    /**
     * 交易金额
     */
    private String total;

    /**
     * Stored apart from total; the shown code does not tie the two values together.
     */
    private String money;


    /**
     * 恐慌买单
     */
    private String high_money;

    /**
     * A string like the rest, so any numeric use needs parsing.
     */
    private String num;
    /**
     * 恐慌买单编号
     */

    private String old_num;

    /**
     * 买单类型
     */
    private String type;
    /**
     * 卖单类型
     */
    private String seller_type;

    /**
     * 0 未匹配
     * 1 已匹配
     * 2 已完成
     */
    private String buy_type;

    /**
     * Both fee and cert are plain strings with no format enforced here.
     */
    private String fee;
    private String cert;

    /**
     * 编号
     */
    private String row_no;
    /**
     * The four time and date fields are unparsed strings, so sorting or comparing them depends on
     * their text format.
     */
    private String createtime;
    private String updatetime;
    private String createdate;
    private String updatedate;

    /**
     * Nested holder that is returned as the same reference; it is null until it is set.
     */
    private sellerViewbean sellerView;

    /**
     * Nested button values for this order, null unless they are set.
     */
    private buttonViewbean buttonView;

    public String getHigh_money() {
        return high_money;
    }

    public String getOld_num() {
        return old_num;
    }

    public void setOld_num(String old_num) {
        this.old_num = old_num;
    }

    public void setHigh_money(String high_money) {
        this.high_money = high_money;
    }

    public String getRow_id() {
        return row_id;
    }

    public String getTotal() {
        return total;
    }

    public void setTotal(String total) {
        this.total = total;
    }

    public void setRow_id(String row_id) {
        this.row_id = row_id;
    }

    public String getRow_no() {
        return row_no;
    }

    public void setRow_no(String row_no) {
        this.row_no = row_no;
    }

    public String getBuy_id() {
        return buy_id;
    }

    public void setBuy_id(String buy_id) {
        this.buy_id = buy_id;
    }

    public String getSeller_id() {
        return seller_id;
    }

    public void setSeller_id(String seller_id) {
        this.seller_id = seller_id;
    }

    public String getRow_buy_id() {
        return row_buy_id;
    }

    public void setRow_buy_id(String row_buy_id) {
        this.row_buy_id = row_buy_id;
    }

    public String getRow_seller_id() {
        return row_seller_id;
    }

    public void setRow_seller_id(String row_seller_id) {
        this.row_seller_id = row_seller_id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSeller_type() {
        return seller_type;
    }

    public void setSeller_type(String seller_type) {
        this.seller_type = seller_type;
    }

    /**
     * Because buy_type is a String, a status check must compare text such as "1" with equals
     * rather than with ==.
     */
    public String getBuy_type() {
        return buy_type;
    }

    public void setBuy_type(String buy_type) {
        this.buy_type = buy_type;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getCert() {
        return cert;
    }

    public void setCert(String cert) {
        this.cert = cert;
    }

    public String getCreatetime() {
        return createtime;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getUpdatetime() {
        return updatetime;
    }

    public void setUpdatetime(String updatetime) {
        this.updatetime = updatetime;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getUpdatedate() {
        return updatedate;
    }

    public void setUpdatedate(String updatedate) {
        this.updatedate = updatedate;
    }

    /**
     * Returns the stored reference directly, so changes made through it affect this order.
     */
    public sellerViewbean getSellerView() {
        return sellerView;
    }

    public void setSellerView(sellerViewbean sellerView) {
        this.sellerView = sellerView;
    }

    public buttonViewbean getButtonView() {
        return buttonView;
    }

    public void setButtonView(buttonViewbean buttonView) {
        this.buttonView = buttonView;
    }
}
