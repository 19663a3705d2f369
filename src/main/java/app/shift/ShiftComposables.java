/*
 * Creates, once when the class loads, e2.h wrappers around the static ShiftButtonContent and
 * ShiftDialogContent singletons, so callers share one instance per body. Each wrapper gets its own
 * numeric key and false as the third argument. Several field names do not match the body they
 * wrap, so check the assignment below before using one.
 */
package app.shift;

public abstract class ShiftComposables {
    public static final e2.h actionLambda;
    public static final e2.h backLambda;
    public static final e2.h cancelLambda;
    public static final e2.h confirmLambda;
    public static final e2.h contentLambda;
    /**
     * Wraps ShiftDialogContent.confirmEndContent, the shift-end confirmation question, rather than
     * a dismiss action.
     */
    public static final e2.h dismissLambda;
    public static final e2.h dividerLambda;
    /**
     * Wraps ShiftDialogContent.shiftEndContent, which renders the Shift end text.
     */
    public static final e2.h drawerLambda;
    public static final e2.h endLambda;
    /**
     * Wraps ShiftDialogContent.noteAltContent, which renders Note.
     */
    public static final e2.h footerLambda;
    public static final e2.h headerLambda;
    /**
     * Wraps ShiftDialogContent.noteContent, which also renders Note.
     */
    public static final e2.h iconLambda;
    public static final e2.h labelLambda;
    public static final e2.h noteLambda;
    /**
     * Wraps ShiftDialogContent.optionalNoteContent, the Note (optional) label.
     */
    public static final e2.h optionalLambda;
    public static final e2.h reasonLambda;
    /**
     * Wraps ShiftDialogContent.newReasonContent, the New reason text.
     */
    public static final e2.h rowLambda;
    public static final e2.h saveLambda;
    public static final e2.h sheetLambda;
    public static final e2.h titleLambda;

    static {
        // Reading these static singletons makes Java initialise ShiftButtonContent and
        // ShiftDialogContent before each wrapper is built.
        ShiftButtonContent confirmBody = ShiftButtonContent.confirmContent;
        confirmLambda = new e2.h(833672011, confirmBody, false);
        ShiftButtonContent noteBody = ShiftButtonContent.noteContent;
        noteLambda = new e2.h(1604351254, noteBody, false);
        ShiftButtonContent reasonBody = ShiftButtonContent.reasonContent;
        reasonLambda = new e2.h(-837463963, reasonBody, false);
        ShiftButtonContent endBody = ShiftButtonContent.endContent;
        endLambda = new e2.h(-819128108, endBody, false);
        ShiftButtonContent contentBody = ShiftButtonContent.mainContent;
        contentLambda = new e2.h(2075601419, contentBody, false);
        ShiftButtonContent titleBody = ShiftButtonContent.titleContent;
        titleLambda = new e2.h(1944585236, titleBody, false);
        ShiftButtonContent actionBody = ShiftButtonContent.actionContent;
        actionLambda = new e2.h(-1861456609, actionBody, false);
        ShiftButtonContent labelBody = ShiftButtonContent.labelContent;
        labelLambda = new e2.h(-1265401359, labelBody, false);
        ShiftDialogContent optionalBody = ShiftDialogContent.optionalNoteContent;
        optionalLambda = new e2.h(-627566565, optionalBody, false);
        ShiftButtonContent cancelBody = ShiftButtonContent.cancelContent;
        cancelLambda = new e2.h(-1087078071, cancelBody, false);
        ShiftButtonContent saveBody = ShiftButtonContent.saveContent;
        saveLambda = new e2.h(512070987, saveBody, false);
        ShiftDialogContent drawerBody = ShiftDialogContent.shiftEndContent;
        drawerLambda = new e2.h(-1901808688, drawerBody, false);
        ShiftDialogContent dismissBody = ShiftDialogContent.confirmEndContent;
        dismissLambda = new e2.h(-1102234159, dismissBody, false);
        ShiftButtonContent sheetBody = ShiftButtonContent.sheetContent;
        sheetLambda = new e2.h(487452690, sheetBody, false);
        ShiftDialogContent rowBody = ShiftDialogContent.newReasonContent;
        rowLambda = new e2.h(-1718078699, rowBody, false);
        ShiftButtonContent headerBody = ShiftButtonContent.headerContent;
        headerLambda = new e2.h(-1117880392, headerBody, false);
        ShiftDialogContent footerBody = ShiftDialogContent.noteAltContent;
        footerLambda = new e2.h(1324834262, footerBody, false);
        ShiftDialogContent iconBody = ShiftDialogContent.noteContent;
        iconLambda = new e2.h(-1304259339, iconBody, false);
        ShiftButtonContent dividerBody = ShiftButtonContent.dividerContent;
        dividerLambda = new e2.h(-1244466103, dividerBody, false);
        ShiftButtonContent backBody = ShiftButtonContent.backContent;
        backLambda = new e2.h(-1432766592, backBody, false);
    }
}
