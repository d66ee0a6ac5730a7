/*
 * Holds eleven text values, each with a getter and a setter that store and return exactly what
 * they are given. There is no validation, parsing or default, so every field is null until its
 * setter runs, and amounts, fees and day counts stay strings rather than numbers. Any formatting,
 * summing or comparison of these values has to happen in the caller, and any mapping from a server
 * answer is done outside this class.
 */
package com.alveria.mangga.datamodel;

public class ConfirmExtensionModel {
    /**
     * The date is kept as text, so its format is whatever the setter was handed.
     */
    private String repayEndDay;
    /**
     * Amount and fee fields are strings; adding them, for instance interestFee plus penalty, needs
     * explicit parsing by the caller.
     */
    private String contractAmount;
    private String interestFee;
    private String penalty;
    private String postponementReduceFee;
    private String postponementServiceFee;
    private String postponementTotalFee;
    private String postponementInterestFee;
    /**
     * A count of days held as text, not as an int.
     */
    private String postponementDays;
    private String totalFee;
    /**
     * Stored as given; nothing here checks that it forms a valid link.
     */
    private String contractLink;

    public String getRepayEndDay() {
        return repayEndDay;
    }

    public void setRepayEndDay(String repayEndDay) {
        this.repayEndDay = repayEndDay;
    }

    public String getContractAmount() {
        return contractAmount;
    }

    public void setContractAmount(String contractAmount) {
        this.contractAmount = contractAmount;
    }

    public String getInterestFee() {
        return interestFee;
    }

    public void setInterestFee(String interestFee) {
        this.interestFee = interestFee;
    }

    public String getPenalty() {
        return penalty;
    }

    public void setPenalty(String penalty) {
        this.penalty = penalty;
    }

    public String getPostponementReduceFee() {
        return postponementReduceFee;
    }

    public void setPostponementReduceFee(String postponementReduceFee) {
        this.postponementReduceFee = postponementReduceFee;
    }

    public String getPostponementServiceFee() {
        return postponementServiceFee;
    }

    public void setPostponementServiceFee(String postponementServiceFee) {
        this.postponementServiceFee = postponementServiceFee;
    }

    public String getPostponementTotalFee() {
        return postponementTotalFee;
    }

    public void setPostponementTotalFee(String postponementTotalFee) {
        this.postponementTotalFee = postponementTotalFee;
    }

    public String getPostponementInterestFee() {
        return postponementInterestFee;
    }

    public void setPostponementInterestFee(String postponementInterestFee) {
        this.postponementInterestFee = postponementInterestFee;
    }

    public String getPostponementDays() {
        return postponementDays;
    }

    public void setPostponementDays(String postponementDays) {
        this.postponementDays = postponementDays;
    }

    public String getTotalFee() {
        return totalFee;
    }

    public void setTotalFee(String totalFee) {
        this.totalFee = totalFee;
    }

    public String getContractLink() {
        return contractLink;
    }

    public void setContractLink(String contractLink) {
        this.contractLink = contractLink;
    }
}
