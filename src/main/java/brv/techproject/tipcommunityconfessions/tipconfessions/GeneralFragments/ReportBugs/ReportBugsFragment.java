/*
 * Inflates the report form and wires its Send button. The field's text is trimmed, and a blank
 * result only shows a toast. Anything else becomes an ACTION_SENDTO mailto intent to supportEmail,
 * with the app name in the subject and the text as the body. The screen view is tracked once the
 * hosting activity is created.
 */
package brv.techproject.tipcommunityconfessions.tipconfessions.GeneralFragments.ReportBugs;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import brv.techproject.tipcommunityconfessions.tipconfessions.R;
import brv.techproject.tipcommunityconfessions.tipconfessions.Utilities.Tools.AnalyticsTools;

/**
 * A form for one bug report. Send hands the text to the user's e-mail app; an empty field sends
 * nothing.
 */
public class ReportBugsFragment extends Fragment {

    public String supportEmail = "YOUR_SUPPORT_EMAIL";
    /**
     * Kept as a field so the click listener reads the text as it is at the moment of the tap, not
     * as it was when the view was inflated.
     */
    EditText bugText;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //Analytic tracking
        AnalyticsTools.trackScreen("Report Bugs");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.report_bugs_layout, container, false);
        bugText = (EditText) mainView.findViewById(R.id.reportBugsText);
        Button sendBt = (Button) mainView.findViewById(R.id.reportBugsSendBt);
        sendBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming makes a field of only spaces count as empty, so "   " shows the toast
                // and starts nothing.
                String bug = bugText.getText().toString().trim();
                if (bug.isEmpty()) {
                    Toast.makeText(getActivity(), "Please describe the bug first", Toast.LENGTH_SHORT).show();
                    return;
                }
                // SENDTO with a mailto: URI narrows the handlers to mail apps. The address is
                // appended as it is, without encoding.
                Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + supportEmail));
                email.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name) + " bug report");
                email.putExtra(Intent.EXTRA_TEXT, bug);
                startActivity(email);
            }
        });
        return mainView;
    }
}
