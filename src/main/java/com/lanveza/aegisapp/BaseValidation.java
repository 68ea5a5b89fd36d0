/*
 * Provides an activity base class whose form validators each clear a field's earlier error, check
 * its text or tag, and on failure mark it with an error, the required color and focus. Every
 * validator returns 1 for a failure and 0 otherwise, so a caller can add the results to count
 * failed fields. Date and time fields keep their value in the view tag (yyyy-MM-dd, HH:mm), and
 * their display text is rebuilt from that tag before checking. Any exception inside a validator is
 * swallowed, and the value reached so far is returned. One static snackbar shows messages in the
 * screen's coordinatorLayout and is released when the activity that owns it is destroyed.
 */
package com.lanveza.aegisapp;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Extends AppCompatActivity so the validators can use getResources() for the required color and
 * findViewById for the snackbar host on the current screen.
 */
public class BaseValidation extends AppCompatActivity {

    /**
     * Static, so it holds the last snackbar shown by any activity built on this class, until
     * that activity is destroyed.
     */
    protected static Snackbar snackBar;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The reference is cleared only when the snackbar's context is this same activity,
        // compared by identity, so a snackbar shown later by another activity stays referenced.
        if (snackBar != null && snackBar.getContext() == this)
            snackBar = null;
    }

//    Validators return 1 when validation failed, 0 when it passed

    Integer ValidateTextView(TextView getTextView, Boolean extratag, Boolean skipTag) {

        // Starts at 0 and is only ever set to 1, so a failure in either check below is kept even
        // if the other check passes.
        Integer InValid = 0;

        try {
            // The reset runs before the skip test, so a skipped field also loses any stale error
            // from an earlier failed pass.
            getTextView.setError(null);
            getTextView.clearFocus();

            // Comparing a Boolean with true unboxes it, so a null skipTag throws, the catch runs,
            // and the method returns 0.
            if (skipTag == true)
                return 0;

            // Writes the trimmed text back into the field, so the field itself holds the value
            // that was checked; for example, "  abc " becomes "abc".
            getTextView.setText(getTextView.getText().toString().trim());

            // With extratag set, the view's tag is also required: a tag that trims to "" or to "0"
            // fails, and a null tag throws, so the method returns 0.
            if (extratag) {
                if (getTextView.getTag().toString().trim().equals("") || getTextView.getTag().toString().trim().equals("0")) {

                    InValid = 1;
                    getTextView.setError("This field is required");
                    getTextView.requestFocus();
                }
            }

            // This check runs even after the tag check has failed; it sets the same message again,
            // and the result is still 1.
            if (getTextView.getText().toString().trim().equals("")) {

                InValid = 1;
                getTextView.setError("This field is required");
                getTextView.requestFocus();
            }

        } catch (Exception ex) {
        }

        return InValid;

    }

    Integer ValidateEmail(TextView getTextView, Boolean skipTag) {

        Integer InValid = 0;

        try {
            getTextView.setError(null);
            getTextView.clearFocus();

            if (skipTag == true)
                return 0;

            getTextView.setText(getTextView.getText().toString().trim());

            // An empty field and a malformed address get different messages; only non-empty text
            // reaches the Patterns.EMAIL_ADDRESS match, so text such as "abc" fails with the
            // invalid-address message.
            if (getTextView.getText().toString().equals("")) {

                InValid = 1;
                getTextView.setError("This field is required");
                getTextView.requestFocus();
            } else if (getTextView.getText().toString() != null && !TextUtils.isEmpty(getTextView.getText().toString()) && !Patterns.EMAIL_ADDRESS.matcher(getTextView.getText().toString()).matches()) {

                InValid = 1;
                getTextView.setError("Invalid email addresses");
                getTextView.requestFocus();
            }

        } catch (Exception ex) {
        }

        return InValid;

    }

    Integer ValidateDate(TextView getTextView, Boolean SkipCheck, Boolean skipTag) {

        Integer InValid = 0;

        try {
            getTextView.setError(null);
            getTextView.clearFocus();
            // The text is rebuilt from the tag, so a "This field is required" text left by an
            // earlier failure is replaced before the check. A null tag throws here, and the method
            // returns 0.
            getTextView.setText(getTextView.getTag().toString());
            getTextView.setTextColor(Color.BLACK);

            if (skipTag == true)
                return 0;

            // 10 is the length of yyyy-MM-dd. Only the length is tested, not whether the value
            // parses. Because the text was just copied from the tag, the text check below normally
            // agrees with this one.
            if (SkipCheck) {
                if (getTextView.getTag().toString().trim().length() != 10)
                    InValid = 1;
            }
            if (getTextView.getText().toString().trim().length() != 10)
                InValid = 1;

            if (InValid == 1) {
                getTextView.setError("This field is required");
                // The message also becomes the visible text, which is why each call restores the
                // text from the tag at its start.
                getTextView.setText("This field is required");
                getTextView.setTextColor(getResources().getColor(R.color.colorRequired));
                getTextView.setFocusable(true);
                getTextView.setFocusableInTouchMode(true);
                getTextView.requestFocus();
            }

        } catch (Exception ex) {
        }

        return InValid;

    }

    Integer ValidateDateCompare(TextView getFromDate, TextView getTextView, String CompareType, String ErrorMsg) {
//CompareType ">", "<" or "=": the field is invalid when the comparison holds; any other sign is always invalid

        Integer InValid = 0;

        try {
            getTextView.setError(null);
            getTextView.clearFocus();

            // Both values are read from the tags as yyyy-MM-dd. A tag that does not parse throws
            // ParseException, and the catch returns 0 with nothing marked.
            String fDate = getFromDate.getTag().toString();
            String tDate = getTextView.getTag().toString();

            Date _fDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(fDate);
            Date _tDate = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(tDate);

            // For example, with ">", a from-date one day after the to-date makes compareTo
            // positive, so the to-field is flagged.
            if (CompareType.equals(">")) {
                if (_fDate.compareTo(_tDate) > 0)
                    InValid = 1;
            } else if (CompareType.equals("<")) {
                if (_fDate.compareTo(_tDate) < 0)
                    InValid = 1;
            } else if (CompareType.equals("=")) {
                if (_fDate.compareTo(_tDate) == 0)
                    InValid = 1;
            } else {
                InValid = 1;
            }

            // Only getTextView is marked, with ErrorMsg, the required color and focus. Its text is
            // left as it is, and getFromDate is never changed.
            if (InValid == 1) {

                getTextView.setError(ErrorMsg);

                getTextView.setTextColor(getResources().getColor(R.color.colorRequired));
                getTextView.setFocusable(true);
                getTextView.setFocusableInTouchMode(true);
                getTextView.requestFocus();
            }

        } catch (Exception ex) {
        }

        return InValid;

    }

    Integer ValidateDateCompare(Calendar getCurrentDate, TextView getFromDate, String CompareType, String ErrorMsg) {
//CompareType ">", "<" or "=": the field is invalid when the comparison holds

        Integer InValid = 0;

        try {
            getFromDate.setError(null);
            getFromDate.clearFocus();

            // The tag is cut by position as yyyy-MM-dd: characters 0 to 4 are the year, 5 to 7 the
            // month and 8 to 10 the day. A shorter tag throws, and the method returns 0.
            String fDate = getFromDate.getTag().toString();

            // The calendar starts at the current moment and only its date fields are overwritten,
            // so fromC keeps the current time of day.
            Calendar fromC = Calendar.getInstance();
            fromC.set(Calendar.DAY_OF_MONTH, Integer.parseInt(fDate.substring(8, 10)));
            // Calendar months are zero-based, so the month text "03" is stored as 2.
            fromC.set(Calendar.MONTH, Integer.parseInt(fDate.substring(5, 7)) - 1);
            fromC.set(Calendar.YEAR, Integer.parseInt(fDate.substring(0, 4)));

            Log.e("DATE  COMP date1 ", (getCurrentDate.getTimeInMillis()) + ":");
            Log.e("DATE  COMP date1 ", (getCurrentDate.getTimeInMillis() / 10000) + ":");
            Log.e("DATE  COMP date1 ", (getCurrentDate.getTimeInMillis()) + ":");

            Log.e("DATE  COMP date2 ", (fromC.getTimeInMillis()) + ":");
            Log.e("DATE  COMP date2 ", (fromC.getTimeInMillis() / 10000) + ":");
            Log.e("DATE  COMP date2 ", (fromC.getTimeInMillis()) + ":");

            // Both millisecond values are integer-divided by 10000, so moments in the same
            // 10-second span compare as equal; for example, 1000012345 and 1000019999 both become
            // 100001.
            if (CompareType.equals(">")) {
                if (getCurrentDate.getTimeInMillis() / 10000 > fromC.getTimeInMillis() / 10000)
                    InValid = 1;
            } else if (CompareType.equals("<")) {
                if (getCurrentDate.getTimeInMillis() / 10000 < fromC.getTimeInMillis() / 10000)
                    InValid = 1;
            } else if (CompareType.equals("=")) {
                // This overload has no else branch, so an unknown CompareType leaves the result at
                // 0.
                if (getCurrentDate.getTimeInMillis() / 10000 == fromC.getTimeInMillis() / 10000)
                    InValid = 1;

            }

            if (InValid == 1) {

                getFromDate.setError(ErrorMsg);

                getFromDate.setTextColor(getResources().getColor(R.color.colorRequired));
                getFromDate.setFocusable(true);
                getFromDate.setFocusableInTouchMode(true);
                getFromDate.requestFocus();
            }

        } catch (Exception ex) {
        }

        return InValid;

    }

    Integer ValidateTimeCompare(TextView getFromDate, TextView getToDate, TextView getFromTime, TextView getToTime, String CompareType
            , String ErrorMsg1, String ErrorMsg2) {
//CompareType ">", "<" or "=": the fields are invalid when the comparison holds; any other sign is always invalid

        Integer InValid = 0;

        try {
            getToDate.setError(null);
            getToDate.clearFocus();
            getToTime.setError(null);
            getToTime.clearFocus();

            // The four tags are joined below into "yyyy-MM-dd HH:mm" values. A missing tag, or one
            // that does not parse, throws, and the method returns 0.
            String fDate = getFromDate.getTag().toString();
            String tDate = getToDate.getTag().toString();
            String fTime = getFromTime.getTag().toString();
            String tTime = getToTime.getTag().toString();

            // curdate and curtime are both the current moment. Formatting them and parsing the
            // result again drops the seconds, so _CdtTime is now cut to the minute.
            DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
            Date curdate = new Date();
            DateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
            Date curtime = new Date();

            Date _fDate = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).parse(fDate + " " + fTime);
            Date _tDate = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).parse(tDate + " " + tTime);
            Date _CdtTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).parse((dateFormat.format(curdate) + " " + timeFormat.format(curtime)));

            // In each known branch, a to date-time earlier than now fails first and replaces both
            // messages with the past-date text. The from/to comparison that follows can also fail,
            // but it keeps whichever messages are set by then.
            if (CompareType.equals(">")) {
                if (_CdtTime.compareTo(_tDate) > 0) {
                    InValid = 1;
                    ErrorMsg1 = "From Date & Time should not be a past date";
                    ErrorMsg2 = ErrorMsg1;
                }
                if (_fDate.compareTo(_tDate) > 0)
                    InValid = 1;
            } else if (CompareType.equals("<")) {
                if (_CdtTime.compareTo(_tDate) > 0) {
                    InValid = 1;
                    ErrorMsg1 = "From Date & Time should not be a past date";
                    ErrorMsg2 = ErrorMsg1;
                }
                if (_fDate.compareTo(_tDate) < 0)
                    InValid = 1;
            } else if (CompareType.equals("=")) {
                if (_CdtTime.compareTo(_tDate) > 0) {
                    InValid = 1;
                    ErrorMsg1 = "From Date & Time should not be a past date";
                    ErrorMsg2 = ErrorMsg1;
                }
                if (_fDate.compareTo(_tDate) == 0)
                    InValid = 1;
            } else {
                InValid = 1;
            }

            // All four views are marked: the date views with ErrorMsg1 and the time views with
            // ErrorMsg2. Each requests focus in turn, so the last view that accepts focus keeps
            // it.
            if (InValid == 1) {

                getFromDate.setError(ErrorMsg1);
                getFromDate.setTextColor(getResources().getColor(R.color.colorRequired));
                getFromDate.setFocusable(true);
                getFromDate.setFocusableInTouchMode(true);
                getFromDate.requestFocus();


                getToDate.setError(ErrorMsg1);
                getToDate.setTextColor(getResources().getColor(R.color.colorRequired));
                getToDate.setFocusable(true);
                getToDate.setFocusableInTouchMode(true);
                getToDate.requestFocus();


                getFromTime.setError(ErrorMsg2);
                getFromTime.setTextColor(getResources().getColor(R.color.colorRequired));
                getFromTime.setFocusable(true);
                getFromTime.setFocusableInTouchMode(true);
                getFromTime.requestFocus();


                getToTime.setError(ErrorMsg2);
                getToTime.setTextColor(getResources().getColor(R.color.colorRequired));
                getToTime.setFocusable(true);
                getToTime.setFocusableInTouchMode(true);
                getToTime.requestFocus();

            }

        } catch (Exception ex) {
        }

        return InValid;

    }

    Integer ValidateDateTime(TextView getFromDate, TextView getToDate, TextView getFromTime, TextView getToTime, String CompareType
            , String ErrorMsg1, String ErrorMsg2) {
//CompareType ">", "<" or "=": the fields are invalid when the comparison holds; any other sign is always invalid

        Integer InValid = 0;

        try {
            // Only the from views are reset here and marked on failure; the to views are read but
            // never changed.
            getFromTime.setError(null);
            getFromTime.clearFocus();
            getFromDate.setError(null);
            getFromDate.clearFocus();

            String fDate = getFromDate.getTag().toString();
            String tDate = getToDate.getTag().toString();
            String fTime = getFromTime.getTag().toString();
            String tTime = getToTime.getTag().toString();

            // With ">", a from date-time later than the to date-time fails; equal values pass.
            Date _fDate = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).parse(fDate + " " + fTime);
            Date _tDate = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ENGLISH).parse(tDate + " " + tTime);

            if (CompareType.equals(">")) {
                if (_fDate.compareTo(_tDate) > 0)
                    InValid = 1;
            } else if (CompareType.equals("<")) {
                if (_fDate.compareTo(_tDate) < 0)
                    InValid = 1;
            } else if (CompareType.equals("=")) {
                if (_fDate.compareTo(_tDate) == 0)
                    InValid = 1;
            } else {
                InValid = 1;
            }

            if (InValid == 1) {

                getFromDate.setError(ErrorMsg1);
                getFromDate.setTextColor(getResources().getColor(R.color.colorRequired));
                getFromDate.setFocusable(true);
                getFromDate.setFocusableInTouchMode(true);
                getFromDate.requestFocus();

                getFromTime.setError(ErrorMsg2);
                getFromTime.setTextColor(getResources().getColor(R.color.colorRequired));
                getFromTime.setFocusable(true);
                getFromTime.setFocusableInTouchMode(true);
                getFromTime.requestFocus();
            }

        } catch (Exception ex) {
        }

        return InValid;

    }

    Integer ValidateTime(TextView getTextView, Boolean SkipCheck, Boolean skipTag) {

        Integer InValid = 0;

        try {
            getTextView.setError(null);
            getTextView.clearFocus();
            // As in ValidateDate, the text is restored from the tag before checking, which undoes
            // the message text set by an earlier failure.
            getTextView.setText(getTextView.getTag().toString());
            getTextView.setTextColor(Color.BLACK);

            if (skipTag == true)
                return 0;

            // 5 is the length of HH:mm; only the length is tested.
            if (SkipCheck) {
                if (getTextView.getTag().toString().trim().length() != 5)
                    InValid = 1;
            }
            if (getTextView.getText().toString().trim().length() != 5)
                InValid = 1;

            if (InValid == 1) {
                getTextView.setError("This field is required");
                getTextView.setText("This field is required");
                getTextView.setTextColor(getResources().getColor(R.color.colorRequired));
                getTextView.setFocusable(true);
                getTextView.setFocusableInTouchMode(true);
                getTextView.requestFocus();
            }


        } catch (Exception ex) {
        }

        return InValid;

    }

    Integer ValidateSearchSelect(TextView getTextView, Boolean skipTag) {
        Integer InValid = 0;
        try {
            getTextView.setError(null);
            getTextView.setTextColor(Color.BLACK);
            getTextView.clearFocus();

            // A skipped field is reset to the placeholder text instead of its tag, and then
            // returns 0 before any check.
            if (skipTag == true)
                getTextView.setText(" -- SELECT --");

            if (skipTag == true)
                return 0;

            // The tag is not trimmed, so only an exact "0" or "" fails, while " 0" passes. A null
            // tag throws, and the method returns 0.
            if (getTextView.getTag().toString().equals("0") || getTextView.getTag().toString().equals("")) {

                InValid = 1;
                getTextView.setError("This field is required");
                getTextView.setText("This field is required");
                getTextView.setTextColor(getResources().getColor(R.color.colorRequired));
                getTextView.setFocusable(true);
                getTextView.setFocusableInTouchMode(true);
                getTextView.requestFocus();
            }
        } catch (Exception ee) {
        }

        return InValid;
    }

    Integer ValidateSpinner(Spinner spinner, Boolean usePosition, Boolean skipTag) {

        Integer InValid = 0;

        try {

            // Restores the selected item's text, which a failed check replaced in child 0.
            if (skipTag) {
                ((TextView) spinner.getSelectedView()).setError(null);
                ((TextView) spinner.getChildAt(0)).setTextColor(Color.BLACK);
                ((TextView) spinner.getChildAt(0)).setText(spinner.getSelectedItem().toString());
                // A spinner without a selected view or child 0 throws in the lines above, and the
                // catch returns 0.
                spinner.clearFocus();
                return 0;
            }

            // With usePosition, selecting position 0 fails. Without it, the spinner's own tag
            // decides, and "0" or "" fails.
            if (usePosition) {
                if (spinner.getSelectedItemPosition() == 0) {
                    InValid = 1;
                }
            } else {
                if (spinner.getTag().toString().equals("0") || spinner.getTag().toString().equals("")) {
                    InValid = 1;
                }
            }

            if (InValid == 1) {
                // The selected view is used only if it is a TextView. Otherwise the method still
                // returns 1 but marks nothing.
                TextView textView = spinner.getSelectedView() == null ? null : ((spinner.getSelectedView() instanceof TextView) ? ((TextView) spinner.getSelectedView()) : null);
                if (textView != null) {

                    ((TextView) spinner.getChildAt(0)).setText("This field is required");
                    ((TextView) spinner.getChildAt(0)).setTextColor(getResources().getColor(R.color.colorRequired));

                    // Child 0 shows the message as its text, and the selected view shows the error
                    // indicator. The skipTag path above undoes both.
                    textView.setError("This field is required");
                    spinner.setFocusable(true);
                    spinner.setFocusableInTouchMode(true);
                    spinner.requestFocus();

                }
            }

        } catch (Exception ee) {
        }

        return InValid;
    }

    void showSnackbar(String Message, boolean duration) {

        // When duration is true, the snackbar closes after a long timeout. When it is false, it
        // stays until dismissed, and tapping HIDE closes it, since Snackbar dismisses itself when
        // its action is clicked.
        if (duration) {
            // The current layout must contain a view with id coordinatorLayout to host the
            // snackbar. The static field is replaced on every call, so only the latest snackbar is
            // kept.
            snackBar = Snackbar.make(findViewById(R.id.coordinatorLayout), Message, Snackbar.LENGTH_LONG);
        } else {
            snackBar = Snackbar.make(findViewById(R.id.coordinatorLayout), Message, Snackbar.LENGTH_INDEFINITE)
                    .setAction("HIDE", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {}
                    });
        }

        // Raising the text's maximum to 10 lines lets long messages wrap instead of being cut off.
        View sbView = snackBar.getView();
        TextView textView = sbView.findViewById(R.id.snackbar_text);
        textView.setMaxLines(10);
        snackBar.show();
    }

    Integer ValidateSpecialCharacters(TextView getTextView, Boolean skipTag) {

        Integer InValid = 0;

        try {

            getTextView.setError(null);
            getTextView.clearFocus();
            getTextView.setTextColor(Color.BLACK);

            if (skipTag == true)
                return 0;

            if (!getTextView.getText().equals("")) {

                // The character class matches any of " : \ ? | / < > *. find() looks anywhere in
                // the text, so "a/b" fails while "a-b" passes.
                Pattern special = Pattern.compile("[\":\\\\?|/<>*]");
                Matcher hasSpecial = special.matcher(getTextView.getText());

                if (hasSpecial.find()) {

                    getTextView.setError("Special characters are not allowed");
                    getTextView.setTextColor(getResources().getColor(R.color.colorRequired));
                    getTextView.setFocusable(true);
                    getTextView.setFocusableInTouchMode(true);
                    getTextView.requestFocus();

                    // Only the special-character test can fail here; empty text is never reported
                    // as required.
                    InValid = 1;
                }
            }

        } catch (Exception err) {

        }

        return InValid;
    }

}
