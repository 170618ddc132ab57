/*
 * Exercises sign-in and the favorites tab. UserLoginActivity refuses empty fields and a wrong
 * password and stores a success. A signed-out favorites page opens sign-in once and lists the
 * favorites after the user returns. A signed-in page loads four favorites with their counts,
 * manage mode deletes the checked invalid rows, and a failed load shows a reloadable error. List
 * checks wait on the adapter count because the data arrives from the test server asynchronously.
 */
package com.pelnero.shoppingguide.page.index.favorite;

import static com.pelnero.shoppingguide.TestSupport.idle;
import static com.pelnero.shoppingguide.TestSupport.nextStarted;
import static com.pelnero.shoppingguide.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dataoke.shoppingguide.app1171761.R;
import com.pelnero.shoppingguide.TestSupport;
import com.pelnero.shoppingguide.app.GuideApplication;
import com.pelnero.shoppingguide.page.index.aindex.IndexActivity;
import com.pelnero.shoppingguide.page.personal.login.UserLoginActivity;
import com.pelnero.shoppingguide.util.common.LoginChecker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CollectPageTest extends TestSupport.WithServer {
    private IndexActivity activity;
    private View page;

    /**
     * The favorites RecyclerView sits inside the swipe layout under the swipe_target id.
     */
    private RecyclerView list() {
        return (RecyclerView) page.findViewById(R.id.swipe_target);
    }

    private String text(int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private void openSignedIn() throws Exception {
        // The login is saved before the activity starts, so the page's first showing takes the
        // signed-in path.
        LoginChecker.saveLogin(GuideApplication.getContext(), "13800000000");
        activity = TestSupport.startIndex(null);
        page = TestSupport.page(activity, IndexActivity.TAB_COLLECT);
        TestSupport.showTab(activity, IndexActivity.TAB_COLLECT);
    }

    @Test
    public void signInRefusesEmptyFieldsAndWrongPasswordAndSavesASuccess() throws Exception {
        server = TestSupport.startServer();
        UserLoginActivity login = Robolectric.setupActivity(UserLoginActivity.class);
        EditText phone = (EditText) login.findViewById(R.id.edt_login_phone);
        EditText password = (EditText) login.findViewById(R.id.edt_login_password);
        // Only the phone is filled, so the click must be refused at once with the empty-field
        // toast, which is checked without waiting.
        phone.setText("13800000000");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals(login.getString(R.string.login_empty), ShadowToast.getTextOfLatestToast());
        password.setText("wrong");
        login.findViewById(R.id.btn_login).performClick();
        // The server refuses the wrong password, so the toast arrives asynchronously and the
        // screen must stay open.
        waitFor(() -> ShadowToast.getTextOfLatestToast().equals(login.getString(R.string.login_refused)));
        assertFalse(login.isFinishing());
        password.setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        // A successful sign-in finishes the screen and leaves a stored login.
        waitFor(login::isFinishing);
        assertTrue(LoginChecker.isLoggedIn(login));
    }

    @Test
    public void signedOutTheFirstShowingOpensSignInOnceAndASignInShowsTheFavoritesOnReturn() throws Exception {
        server = TestSupport.startServer();
        activity = TestSupport.startIndex(null);
        page = TestSupport.page(activity, IndexActivity.TAB_COLLECT);
        // Drains intents started during startup so the next started intent can only come from
        // showing the favorites tab.
        while (nextStarted(activity) != null) {
            idle();
        }
        TestSupport.showTab(activity, IndexActivity.TAB_COLLECT);
        assertEquals(UserLoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(page.findViewById(R.id.linear_not_login).isShown());
        TestSupport.showTab(activity, IndexActivity.TAB_HOME);
        // Showing the tab a second time must not start sign-in again.
        TestSupport.showTab(activity, IndexActivity.TAB_COLLECT);
        assertNull(nextStarted(activity));
        page.findViewById(R.id.btn_to_login).performClick();
        // signIn receives the intent started by the to-login button. pauseAndResume then stands in
        // for returning from that screen, after which the four favorites must load.
        TestSupport.signIn(nextStarted(activity));
        TestSupport.pauseAndResume(activity);
        waitFor(() -> list().getAdapter().getItemCount() == 4);
        assertFalse(page.findViewById(R.id.linear_not_login).isShown());
    }

    @Test
    public void signedInTheFavoritesFillTheListWithTheirCountsAndAPullReloads() throws Exception {
        server = TestSupport.startServer();
        openSignedIn();
        waitFor(() -> list().getAdapter().getItemCount() == 4);
        assertFalse(page.findViewById(R.id.linear_not_login).isShown());
        // Both counts come from the server data: four favorites in all, two of them invalid.
        assertEquals("4", text(R.id.tv_collect_all_num));
        assertEquals("2", text(R.id.tv_collect_invalid_num));
        com.aspsine.swipetoloadlayout.SwipeToLoadLayout swipe =
                (com.aspsine.swipetoloadlayout.SwipeToLoadLayout) page.findViewById(R.id.swipeToLoadLayout);
        // A refresh started by hand must stop once the reload completes, or the wait fails.
        swipe.setRefreshing(true);
        waitFor(() -> !swipe.isRefreshing());
    }

    @Test
    public void manageModeChecksInvalidRowsAndDeletesThemButNotNothing() throws Exception {
        server = TestSupport.startServer();
        openSignedIn();
        waitFor(() -> list().getAdapter().getItemCount() == 4);
        page.findViewById(R.id.linear_collect_manage).performClick();
        idle();
        // Manage mode switches the label to the done text and shows the per-row checkboxes and the
        // bottom bar.
        assertEquals(activity.getString(R.string.collect_done), text(R.id.tv_collect_manage));
        assertTrue(list().getChildAt(0).findViewById(R.id.checkbox_goods).isShown());
        assertTrue(page.findViewById(R.id.linear_all_base).isShown());

        page.findViewById(R.id.linear_collect_delete).performClick();
        // Deleting with nothing checked is refused with a toast, and the list stays at four.
        assertEquals(activity.getString(R.string.collect_none_checked), ShadowToast.getTextOfLatestToast());

        // The invalid checkbox checks the two invalid rows. Deleting them must leave two rows and
        // an invalid count of 0, and must hide the delete button.
        page.findViewById(R.id.checkbox_collect_invalid).performClick();
        idle();
        page.findViewById(R.id.linear_collect_delete).performClick();
        waitFor(() -> list().getAdapter().getItemCount() == 2);
        assertEquals("0", text(R.id.tv_collect_invalid_num));
        assertFalse(page.findViewById(R.id.linear_collect_delete).isShown());
    }

    @Test
    public void serverDownShowsErrorAndReloadLoads() throws Exception {
        openSignedIn();
        waitFor(page.findViewById(R.id.linear_error_reload)::isShown);
        server = TestSupport.startServer();
        page.findViewById(R.id.btn_error_reload).performClick();
        // Right after the reload click the error view is hidden and the loading view shown, before
        // any data arrives.
        assertFalse(page.findViewById(R.id.linear_error_reload).isShown());
        assertTrue(page.findViewById(R.id.linear_loading).isShown());
        waitFor(() -> list().getAdapter().getItemCount() == 4);
        assertFalse(page.findViewById(R.id.linear_error_reload).isShown());
    }
}
