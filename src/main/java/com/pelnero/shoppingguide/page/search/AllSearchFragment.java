/*
 * Search page fragment that hosts a keyword bar and hands search work to an AllSearchPresenter
 * through the AllSearchView getters. inflateContentView supplies the layout and onCreateView binds
 * the annotated views. initPresenter creates the presenter, and initListeners wires the back
 * button, marks the view created and tries loadIfReady, which calls presenter.initView once the
 * page is also visible. On resume it compares the clipboard with the last cached keyword and
 * offers a search for new clipboard text in a dialog. setKeyword starts a search from code.
 */
package com.pelnero.shoppingguide.page.search;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1171761.R;
import com.pelnero.shoppingguide.cache.prefs.SearchKeywordCache;
import com.pelnero.shoppingguide.model.db.Goods_Search_Hot_New;
import com.pelnero.shoppingguide.page.search.presenter.AllSearchPresenter;
import com.pelnero.shoppingguide.page.search.presenter.SearchPresenter;
import com.pelnero.shoppingguide.ui.fragment.base.BaseFragment;
import com.pelnero.shoppingguide.ui.widget.CleanableEditText;
import com.pelnero.shoppingguide.ui.widget.dialog.CommonDialog;
import com.pelnero.shoppingguide.util.system.ClipboardHelper;
import com.pelnero.shoppingguide.util.system.InputMethodUtil;
import com.xckj.stat.sdk.agent.StatAgent;

public class AllSearchFragment extends BaseFragment implements com.aspsine.swipetoloadlayout.b_2,
        com.bigkoo.convenientbanner.listener.a_2, AllSearchView
{


    /**
     * Page name passed to StatAgent.onPageStart on every resume.
     */
    private static String tag = AllSearchFragment.class.getSimpleName();

    /**
     * These views are filled in by ButterKnife in onCreateView and nulled by ButterKnife.unbind in
     * onDestroyView, so they are null outside that span.
     */
    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;
    @Bind(R.id.linear_search_keyword_bac)
    LinearLayout linearSearchEditBac;
    @Bind(R.id.edt_search_keyword)
    CleanableEditText edtSearchKeyword;
    @Bind(R.id.linear_search_keyword_tv_bac)
    LinearLayout linearSearchTvBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearchKeyword;
    @Bind(R.id.linear_right_icon_search_all)
    LinearLayout linearRightIconSearchAll;


    /**
     * Set only by initPresenter. loadIfReady and setKeyword dereference it without a null check,
     * so initPresenter must run before either.
     */
    private SearchPresenter presenter;

    /**
     * True from onResume until onInvisible, so onStart rechecks the clipboard only when the page
     * was not hidden since its last resume.
     */
    private boolean resumed = false;


    /**
     * The tag goes into the arguments Bundle under 'category_tag' before the fragment is attached,
     * so it survives the framework re-creating the fragment.
     */
    public static AllSearchFragment newInstance(String categoryTag)
    {
        Bundle bundle = new Bundle();
        bundle.putString("category_tag", categoryTag);

        AllSearchFragment fragment = new AllSearchFragment();
        fragment.setArguments(bundle);

        return fragment;
    }


    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Binding needs every @Bind id to be present in the returned view, or findRequiredView
        // throws.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Assigns the base-class contentView field instead of returning a view. Passing false as
        // attachToRoot means the container only supplies layout params here.
        contentView = inflater.inflate(R.layout.fragment_search_all, container, false);
    }


    @Override
    public void onStart()
    {
        super.onStart();
        // onResume also runs applySavedKeyword, so a start after an uninterrupted resume checks
        // twice. The cache update made on the first check keeps the second from showing another
        // dialog.
        if (resumed)
        {
            applySavedKeyword();
        }
    }


    /**
     * Prompts only for clipboard text that is non-empty and differs from the cached last keyword,
     * then caches that text so it is not offered again. Example: with cache 'bag' and clipboard
     * 'shoes', a dialog opens and the cache becomes 'shoes'; the next resume with 'shoes' still
     * copied shows nothing.
     */
    private void applySavedKeyword()
    {
        String searchKeyword = SearchKeywordCache.getLastKeyword();
        String keyword = ClipboardHelper.getClipText();
        if (!searchKeyword.equals(keyword) && keyword != null && !keyword.equals(""))
        {
            showSearchDialog(keyword);
            // The keyword is cached before the user answers, so dismissing the dialog still counts
            // as having offered this text.
            SearchKeywordCache.setLastKeyword(keyword);
        }
    }


    @Override
    public void onResume()
    {
        super.onResume();
        applySavedKeyword();
        // Set after the check, so the onStart guard sees true only from the next start onward.
        resumed = true;
        StatAgent.onPageStart(tag);
    }


    @Override
    protected void onInvisible()
    {
        super.onInvisible();
        // statStarted is a base-class flag. Ending the page only when it is set keeps onPageEnd
        // paired with a started page.
        if (statStarted)
        {
            StatAgent.onPageEnd();
        }
        // Clearing this makes the next onStart skip the clipboard check and leave it to onResume.
        resumed = false;
    }


    @Override
    public void onStop()
    {
        super.onStop();
    }


    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }


    @Override
    protected void initListeners()
    {
        // Hides the keyboard first, while edtSearchKeyword is still bound, then finishes the whole
        // host activity.
        linear_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                if (edtSearchKeyword != null)
                {
                    InputMethodUtil.hideSoftInput(edtSearchKeyword, 0);
                }
                activity.finish();
            }
        });
        // Marked only after the listener is in place. loadIfReady needs both this flag and
        // visibleToUser to be true.
        viewCreated = true;
        loadIfReady();
    }


    @Override
    protected void loadIfReady()
    {
        // There is no once-only guard here, unlike DtkSearchFragment, so each call with both flags
        // true runs presenter.initView again.
        if (visibleToUser && viewCreated)
        {
            presenter.initView();
        }
    }


    /**
     * Empty body, so this callback has no effect in this fragment.
     */
    @Override
    public void a(int position)
    {

    }


    @Override
    public void f_()
    {

    }


    @Override
    public void initPresenter()
    {
        // Passes itself in as the AllSearchView, so the presenter reaches the views through the
        // getters below.
        presenter = new AllSearchPresenter(this);
    }


    @Override
    public Activity getHostActivity()
    {
        return activity;
    }


    public String getKeyword()
    {
        // Returns the trimmed text, or an empty string when the views are unbound; for example, '
        // shoes ' gives 'shoes'.
        return edtSearchKeyword != null ? edtSearchKeyword.getText().toString().trim() : "";
    }


    @Override
    public CleanableEditText getSearchEditText()
    {
        return edtSearchKeyword;
    }


    @Override
    public LinearLayout getSearchTvBackLayout()
    {
        return linearSearchTvBac;
    }


    @Override
    public TextView getSearchKeywordView()
    {
        return tvSearchKeyword;
    }


    @Override
    public LinearLayout getRightIconLayout()
    {
        return linearRightIconSearchAll;
    }


    public void setKeyword(String keyword)
    {
        // Null and empty keywords are ignored. edtSearchKeyword and tvSearchKeyword must still be
        // bound when this is called.
        if (keyword != null && !keyword.equals("") && keyword.length() > 0)
        {
            // A search word with act 1 and the keyword as both name and describe, the same shape
            // built in showSearchDialog.
            Goods_Search_Hot_New searchWordNew = new Goods_Search_Hot_New();
            searchWordNew.setAct(1);
            searchWordNew.setName(keyword);
            searchWordNew.setDescribe(keyword);

            edtSearchKeyword.setText(keyword);
            tvSearchKeyword.setText(keyword);
            // Moves the cursor to the end of the text, for example index 5 for 'shoes'.
            edtSearchKeyword.setSelection(keyword.length());
            // Goes through searchFromInput, while the dialog's confirm button calls
            // presenter.search instead.
            presenter.searchFromInput(searchWordNew);

        }
    }


    private void showSearchDialog(final String keyword)
    {
        // No dialog opens without a host activity, yet the caller caches the keyword either way.
        if (activity != null)
        {
            String warm = "" + keyword + "";
            SpannableString ss = new SpannableString(warm);
            ss.setSpan(new ForegroundColorSpan(Color.parseColor("")), 6, warm.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            CommonDialog.Builder builder = new CommonDialog.Builder(activity);
            builder.setMessage(ss);
            builder.setPositiveButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // The dialog is dismissed before searching. presenter is null-checked here,
                    // unlike in setKeyword.
                    dialog.dismiss();
                    Goods_Search_Hot_New searchWordNew = new Goods_Search_Hot_New();
                    searchWordNew.setAct(1);
                    searchWordNew.setName(keyword);
                    searchWordNew.setDescribe(keyword);
                    if (presenter != null)
                    {
                        presenter.search(searchWordNew);
                    }
                }
            });
            builder.setNegativeButton("", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // Cancel only closes the dialog. The keyword stays cached, so the same
                    // clipboard text is not offered again.
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
    }

}
