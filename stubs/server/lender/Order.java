// Part of the stand-in for the lender's API server (see ApiServer): a loan order and its state.
package lender;

public class Order {
    // What the home screen is told: the order waits for review, waits for extra photos, or is an open loan.
    public static final int REVIEW = 1;
    public static final int GOBACK = 2;
    public static final int LOAN = 3;

    public final String orderNo;
    public int status = REVIEW;
    // For GOBACK: the picture names the lender asks for, e.g. "idcard_hand,income_proof".
    public String supplementPic;

    public Order(String orderNo) {
        this.orderNo = orderNo;
    }

    // Loans
    // The open loan's terms, set when the lender opens it (Loans.openLoan).
    public long amount;
    public int days;
    public java.time.LocalDate dueDate;

    // Pictures
    // The picture names uploaded since the order was last sent back.
    public final java.util.Set<String> resentPictures = new java.util.HashSet<>();
}
