/*
 * Holds one static h instance for each button and label used by the sales screens, all built once
 * during class initialization. Each instance is constructed from a fixed int, a content object
 * taken from ActionButtonContent.Companion or a shared FormFieldLabel constant, and false. Because
 * the fields are static finals, every access returns the same object.
 */
package app.sales;

import e2.h;

public abstract class ComposableSingletons {
   public static final h saveButtonLambda;
   public static final h lastNameLabelLambda;
   public static final h mobileLabelLambda;
   public static final h emailLabelLambda;
   public static final h cancelDialogButtonLambda;
   public static final h collectOnLabelLambda;
   public static final h sellButtonLambda;
   public static final h continueButtonLambda;
   public static final h firstNameLabelLambda;
   public static final h collectedButtonLambda;
   public static final h saveOrderLabelLambda;
   public static final h newCustomerLabelLambda;
   public static final h cancelOrderButtonLambda;
   public static final h saveOrderButtonLambda;
   public static final h depositLabelLambda;
   public static final h noteLabelLambda;
   public static final h closeButtonLambda;
   public static final h yesButtonLambda;
   public static final h noButtonLambda;

   static {
      // The 19 integer arguments in this block are all different from each other; each field is
      // assigned exactly once, in an order unrelated to the declarations.
      h lambda = new h(-1698674351, ActionButtonContent.Companion.getButtonSell(), false);
      sellButtonLambda = lambda;
      // FormFieldLabel constants are passed in directly, so noteLabelLambda wraps the same object
      // as FormFieldLabel.noteLabel.
      lambda = new h(-1338836566, FormFieldLabel.noteLabel, false);
      noteLabelLambda = lambda;
      lambda = new h(-1010167897, ActionButtonContent.Companion.getButtonCollected(), false);
      collectedButtonLambda = lambda;
      lambda = new h(-635028311, ActionButtonContent.Companion.getButtonCancelOrder(), false);
      cancelOrderButtonLambda = lambda;
      lambda = new h(-1669165591, ActionButtonContent.Companion.getButtonYes(), false);
      yesButtonLambda = lambda;
      lambda = new h(840398443, ActionButtonContent.Companion.getButtonNo(), false);
      noButtonLambda = lambda;
      lambda = new h(-869178000, ActionButtonContent.Companion.getButtonSaveOrder(), false);
      saveOrderButtonLambda = lambda;
      lambda = new h(529775602, ActionButtonContent.Companion.getButtonCancelDialog(), false);
      cancelDialogButtonLambda = lambda;
      lambda = new h(-1493851977, FormFieldLabel.saveOrderLabel, false);
      saveOrderLabelLambda = lambda;
      lambda = new h(1548060296, FormFieldLabel.depositLabel, false);
      depositLabelLambda = lambda;
      lambda = new h(1775844415, FormFieldLabel.collectOnLabel, false);
      collectOnLabelLambda = lambda;
      lambda = new h(1318387267, ActionButtonContent.Companion.getButtonSave(), false);
      saveButtonLambda = lambda;
      // continueButtonLambda is built from getButtonCancelAction; the field name and the getter
      // name differ.
      lambda = new h(1388035141, ActionButtonContent.Companion.getButtonCancelAction(), false);
      continueButtonLambda = lambda;
      lambda = new h(-1992850486, FormFieldLabel.newCustomerLabel, false);
      newCustomerLabelLambda = lambda;
      lambda = new h(707082587, FormFieldLabel.firstNameLabel, false);
      firstNameLabelLambda = lambda;
      lambda = new h(564288850, FormFieldLabel.lastNameLabel, false);
      lastNameLabelLambda = lambda;
      lambda = new h(1830359635, FormFieldLabel.mobileLabel, false);
      mobileLabelLambda = lambda;
      lambda = new h(-1198536876, FormFieldLabel.emailLabel, false);
      emailLabelLambda = lambda;
      // Calling the ActionButtonContent.Companion getters here means ActionButtonContent is
      // initialized before this class finishes initializing.
      lambda = new h(1018195862, ActionButtonContent.Companion.getButtonClose(), false);
      closeButtonLambda = lambda;
   }
}
