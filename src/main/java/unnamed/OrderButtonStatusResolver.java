package unnamed;

import java.util.List;

/**
 * Turns the buttons the server lists for an order (displayedButtons) into the status code the order
 * lists and details switch on:
 * 1 view refund, 2 cancel and pay, 3 after-sale, 4 comment, 5 apply for refund,
 * 6 after-sale and comment, 7 after-sale and confirm receipt, 8 apply for refund and after-sale,
 * 9 delete, 11 cancel while the customer is still to pay; 0 for none of these.
 * Pairs are tested before the single buttons they contain.
 */
public final class OrderButtonStatusResolver {
  public static final String CANCEL = "cancelButton";
  public static final String PAY = "payButton";
  public static final String COMMENT = "goConnmentsButton";
  public static final String DELETE = "signDeletedButton";
  public static final String AFTER_SALE = "afterSaleButton";
  public static final String CONFIRM_RECEIVE = "confirmReceiveButton";
  public static final String APPLY_REFUND = "applyRefundButton";
  public static final String REFUND_DETAIL = "refundDetailButton";

  public static int resolve(List<String> buttons) {
    boolean afterSale = buttons.contains(AFTER_SALE);
    if (buttons.contains(CANCEL)) {
      return buttons.contains(PAY) ? 2 : 11;
    }
    if (afterSale && buttons.contains(COMMENT)) {
      return 6;
    }
    if (afterSale && buttons.contains(CONFIRM_RECEIVE)) {
      return 7;
    }
    if (afterSale && buttons.contains(APPLY_REFUND)) {
      return 8;
    }
    if (afterSale) {
      return 3;
    }
    if (buttons.contains(COMMENT)) {
      return 4;
    }
    if (buttons.contains(APPLY_REFUND)) {
      return 5;
    }
    if (buttons.contains(REFUND_DETAIL)) {
      return 1;
    }
    if (buttons.contains(DELETE)) {
      return 9;
    }
    return 0;
  }
}
