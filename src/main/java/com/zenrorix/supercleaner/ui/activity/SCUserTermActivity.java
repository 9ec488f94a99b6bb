/*
 * Shows the user terms text with its two agreement titles turned into tappable links, and records
 * acceptance. setupTermsText formats the two titles into the layout's text, then marks each
 * occurrence with a clickable span that opens SCPrivacyActivity for that title's address. The
 * confirm button stores an acceptance flag in preferences and closes the screen.
 */
package com.zenrorix.supercleaner.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.barlibrary.ImmersionBar;
import com.zenrorix.supercleaner.R;
import com.zenrorix.supercleaner.utils.ErrorLogger;
import com.zenrorix.supercleaner.utils.PrefUtils;

import java.util.ArrayList;
import java.util.List;

public class SCUserTermActivity extends Activity {
  @BindView(R.id.user_term_detail)
  TextView mUsertermDetail;
  @BindView(R.id.bt_i_see)
  Button btISee;

  /**
   * The layout text must contain two format placeholders. Each title is found by indexOf in the
   * formatted text and given a click span and a blue colour span over exactly its characters. If a
   * title is not found, indexOf returns -1 and setSpan throws; the error is logged and the view
   * keeps its unformatted text.
   */
  private void setupTermsText() {
    try {
      String originText = mUsertermDetail.getText().toString();
      List<String[]> termList = new ArrayList<String[]>();
      termList.add(new String[]{"《用户服务协议》","http://www.appmaker.example/term.html"});
      termList.add(new String[]{"《隐私政策》","http://www.appmaker.example/privacypolicy.html"});
      originText = String.format(originText, termList.get(0)[0], termList.get(1)[0]);
      SpannableStringBuilder ssb = new SpannableStringBuilder();
      ssb.append(originText);
      for (String[] item : termList) {
        ClickableSpan markMsglicy = new ClickableSpan() {
          @Override
          public void onClick(View widget) {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            intent.setData(Uri.parse(item[1]));
            // setClass makes the intent explicit, so the address is delivered to SCPrivacyActivity
            // rather than to another app that handles VIEW.
            intent.setClass(getBaseContext(), SCPrivacyActivity.class);
            startActivity(intent);
          }
        };
        int startPos = originText.indexOf(item[0]);
        int endPos = startPos + item[0].length();
        ssb.setSpan(markMsglicy, startPos, endPos, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#0000FF")), startPos, endPos,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      // Without LinkMovementMethod the TextView would not pass taps on to the clickable spans.
      mUsertermDetail.setMovementMethod(LinkMovementMethod.getInstance());
      mUsertermDetail.setText(ssb);
    } catch (Exception ex) {
      ErrorLogger.logError(ex);
    }
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_user_term);
    ButterKnife.bind(this);
    setupTermsText();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    ImmersionBar.with(this).destroy();
  }

  @OnClick({R.id.bt_i_see})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.bt_i_see:
        // Only this button sets the acceptance flag; leaving the screen any other way does not
        // store it.
        PrefUtils.setBoolean(getBaseContext(), "sha_user_term_accept", true);
        finish();
        break;
    }
  }//onViewClicked

}
