/*
 * Lists what the personal tab's presenter may ask of its view: the host activity plus one getter
 * for each widget it updates, so the presenter reaches widgets without depending on the fragment
 * class. IndexPersonalFragment implements each method by returning its bound field or
 * getActivity(), which may be null after unbinding or detaching.
 */
package com.pelnero.shoppingguide.page.index.personal;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * IndexPersonalView：View<->Presenter<-->Model
 */
public interface IndexPersonalView {
    Activity getHostActivity();

    TextView getSaveMoneyValueView();

    LinearLayout getUpdateOldLayout();

    TextView getVersionNameOldView();

    TextView getVersionNameNotificationOldView();

    ImageView getUserLogoView();

    TextView getLoginRegisterView();

    TextView getUserNameView();

    LinearLayout getSaveMoneyBaseLayout();

    LinearLayout getShareLayout();

    TextView getVersionNameRemindOldView();

    LinearLayout getUpdateProLayout();

    LinearLayout getVersionNameProLayout();

    TextView getVersionNameRemindProView();

    TextView getVersionNameProView();

    TextView getVersionNameNotificationProView();

    LinearLayout getDownloadStatusLayout();

    TextView getUpdateDownloadStatusView();
}
