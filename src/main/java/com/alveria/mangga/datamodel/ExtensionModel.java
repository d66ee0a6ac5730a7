/*
 * Plain mutable holder for eight text values about a repayment, such as amount, bank, account name
 * and channel. Setters store their argument without checks, so any field may be null or empty, and
 * times and amounts stay strings that the caller must parse before using them in arithmetic or
 * comparison.
 */
package com.alveria.mangga.datamodel;

public class ExtensionModel {
    private String repayEndTime;
    private String repayAmount;
    /**
     * Kept as text, and vaExpireTime below is not turned into a time value.
     */
    private String vaCode;
    private String repayBank;
    private String vaExpireTime;
    private String accountName;
    private String paymentChannel;
    private String postponementDays;

    public void setRepayEndTime(String repayEndTime) {
        this.repayEndTime = repayEndTime;
    }

    public String getRepayAmount() {
        return repayAmount;
    }

    public void setRepayAmount(String repayAmount) {
        this.repayAmount = repayAmount;
    }

    public String getVaCode() {
        return vaCode;
    }

    public void setVaCode(String vaCode) {
        this.vaCode = vaCode;
    }

    public String getRepayBank() {
        return repayBank;
    }

    public void setRepayBank(String repayBank) {
        this.repayBank = repayBank;
    }

    public String getVaExpireTime() {
        return vaExpireTime;
    }

    public void setVaExpireTime(String vaExpireTime) {
        this.vaExpireTime = vaExpireTime;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getPaymentChannel() {
        return paymentChannel;
    }

    public void setPaymentChannel(String paymentChannel) {
        this.paymentChannel = paymentChannel;
    }

    public String getPostponementDays() {
        return postponementDays;
    }

    public void setPostponementDays(String postponementDays) {
        this.postponementDays = postponementDays;
    }
}
