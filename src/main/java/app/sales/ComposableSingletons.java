package app.sales;

import app.lambda.ComposableLambdaImpl;

/**
 * Composable lambdas created once when the class loads and shared, so every caller gets the same
 * instance.
 */
public abstract class ComposableSingletons {
   public static final ComposableLambdaImpl saveButtonLambda;
   public static final ComposableLambdaImpl lastNameLabelLambda;
   public static final ComposableLambdaImpl mobileLabelLambda;
   public static final ComposableLambdaImpl emailLabelLambda;
   public static final ComposableLambdaImpl cancelDialogButtonLambda;
   public static final ComposableLambdaImpl collectOnLabelLambda;
   public static final ComposableLambdaImpl sellButtonLambda;
   public static final ComposableLambdaImpl continueButtonLambda;
   public static final ComposableLambdaImpl firstNameLabelLambda;
   public static final ComposableLambdaImpl collectedButtonLambda;
   public static final ComposableLambdaImpl saveOrderLabelLambda;
   public static final ComposableLambdaImpl newCustomerLabelLambda;
   public static final ComposableLambdaImpl cancelOrderButtonLambda;
   public static final ComposableLambdaImpl saveOrderButtonLambda;
   public static final ComposableLambdaImpl depositLabelLambda;
   public static final ComposableLambdaImpl noteLabelLambda;
   public static final ComposableLambdaImpl closeButtonLambda;
   public static final ComposableLambdaImpl yesButtonLambda;
   public static final ComposableLambdaImpl noButtonLambda;

   static {
      // The ints are fixed literals rather than computed values. An entry added here needs its own
      // int and its own field.
      ComposableLambdaImpl lambda = new ComposableLambdaImpl(-1698674351, ActionButtonContent.buttonSell, false);
      sellButtonLambda = lambda;
      lambda = new ComposableLambdaImpl(-1338836566, FormFieldLabel.noteLabel, false);
      noteLabelLambda = lambda;
      lambda = new ComposableLambdaImpl(-1010167897, ActionButtonContent.buttonCollected, false);
      collectedButtonLambda = lambda;
      lambda = new ComposableLambdaImpl(-635028311, ActionButtonContent.buttonCancelOrder, false);
      cancelOrderButtonLambda = lambda;
      lambda = new ComposableLambdaImpl(-1669165591, ActionButtonContent.buttonYes, false);
      yesButtonLambda = lambda;
      lambda = new ComposableLambdaImpl(840398443, ActionButtonContent.buttonNo, false);
      noButtonLambda = lambda;
      lambda = new ComposableLambdaImpl(-869178000, ActionButtonContent.buttonSaveOrder, false);
      saveOrderButtonLambda = lambda;
      lambda = new ComposableLambdaImpl(529775602, ActionButtonContent.buttonCancelDialog, false);
      cancelDialogButtonLambda = lambda;
      lambda = new ComposableLambdaImpl(-1493851977, FormFieldLabel.saveOrderLabel, false);
      saveOrderLabelLambda = lambda;
      lambda = new ComposableLambdaImpl(1548060296, FormFieldLabel.depositLabel, false);
      depositLabelLambda = lambda;
      lambda = new ComposableLambdaImpl(1775844415, FormFieldLabel.collectOnLabel, false);
      collectOnLabelLambda = lambda;
      lambda = new ComposableLambdaImpl(1318387267, ActionButtonContent.buttonSave, false);
      saveButtonLambda = lambda;
      lambda = new ComposableLambdaImpl(1388035141, ActionButtonContent.buttonContinue, false);
      continueButtonLambda = lambda;
      lambda = new ComposableLambdaImpl(-1992850486, FormFieldLabel.newCustomerLabel, false);
      newCustomerLabelLambda = lambda;
      lambda = new ComposableLambdaImpl(707082587, FormFieldLabel.firstNameLabel, false);
      firstNameLabelLambda = lambda;
      lambda = new ComposableLambdaImpl(564288850, FormFieldLabel.lastNameLabel, false);
      lastNameLabelLambda = lambda;
      lambda = new ComposableLambdaImpl(1830359635, FormFieldLabel.mobileLabel, false);
      mobileLabelLambda = lambda;
      lambda = new ComposableLambdaImpl(-1198536876, FormFieldLabel.emailLabel, false);
      emailLabelLambda = lambda;
      lambda = new ComposableLambdaImpl(1018195862, ActionButtonContent.buttonClose, false);
      closeButtonLambda = lambda;
   }
}
