// Small working stand-in for CircleDialog (com.mylhyl, not served by any registry), written from the app's callers:
// the whole dialog's params; callers set none of them, so it holds no fields.
package com.mylhyl.circledialog.params;

public class DialogParams {
}
