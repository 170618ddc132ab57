/*
 * Search page fragment that binds a search bar, hot, category and history tag sections, and a
 * relative-word list, and exposes them to a DtkSearchPresenterImpl through the DtkSearchView
 * getters. inflateContentView supplies the layout and onCreateView binds the views. initPresenter
 * creates the presenter, and initListeners wires the back button, marks the view created and calls
 * loadIfReady. loadIfReady runs presenter.initView and loadData once per fragment instance, while
 * onStart calls refreshData on every start. setKeyword fills the search bar from code and runs a
 * search.
 */
package com.pelnero.shoppingguide.page.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app1171761.R;
import com.pelnero.shoppingguide.model.db.Goods_Search_Hot_New;
import com.pelnero.shoppingguide.page.search.presenter.DtkSearchPresenter;
import com.pelnero.shoppingguide.page.search.presenter.DtkSearchPresenterImpl;
import com.pelnero.shoppingguide.ui.fragment.base.BaseFragment;
import com.pelnero.shoppingguide.ui.widget.CleanableEditText;
import com.pelnero.shoppingguide.util.system.InputMethodUtil;
import com.xckj.stat.sdk.agent.StatAgent;
import com.zhy.view.flowlayout.TagFlowLayout;

public class DtkSearchFragment extends BaseFragment implements com.aspsine.swipetoloadlayout.b_2,
        com.bigkoo.convenientbanner.listener.a_2, DtkSearchView
{


    /**
     * Page name reported to StatAgent.onPageStart on each resume.
     */
    private static String tag = DtkSearchFragment.class.getSimpleName();

    /**
     * Bound in onCreateView and nulled in onDestroyView, so the getters below return null outside
     * that span.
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
    @Bind(R.id.linear_right_icon_search)
    LinearLayout linearRightIconSearch;
    @Bind(R.id.layout_search_word_relative)
    RelativeLayout layout_search_word_relative;
    @Bind(R.id.list_relative_search_word)
    ListView list_relative_search_word;
    @Bind(R.id.search_history_scrollview)
    ScrollView searchHistoryScrollview;
    @Bind(R.id.linear_hot_list)
    LinearLayout linearHotList;
    @Bind(R.id.tv_search_hot)
    TextView tvSearchHot;
    @Bind(R.id.flowlayout_search_hot)
    TagFlowLayout flowlayoutSearchHot;
    @Bind(R.id.linear_category_list)
    LinearLayout linearCategoryList;
    @Bind(R.id.tv_search_category)
    TextView tvSearchCategory;
    @Bind(R.id.flowlayout_search_category)
    TagFlowLayout flowlayoutSearchCategory;
    @Bind(R.id.linear_history_list)
    LinearLayout linearHistoryList;
    @Bind(R.id.tv_search_history)
    TextView tvSearchHistory;
    @Bind(R.id.flowlayout_search_history)
    TagFlowLayout flowlayoutSearchHistory;
    @Bind(R.id.linear_clear_history)
    LinearLayout linearClearHistory;

    /**
     * Created in initPresenter. onStart and loadIfReady use it without a null check, so
     * initPresenter must run before either.
     */
    private DtkSearchPresenter presenter;

    /**
     * This field is private and set only in loadIfReady, and this class never resets it. A view
     * recreated within the same instance therefore does not rerun initView and loadData.
     */
    private boolean loaded = false;


    /**
     * Same argument layout as AllSearchFragment.newInstance: categoryTag is stored under
     * 'category_tag' before the fragment is attached.
     */
    public static DtkSearchFragment newInstance(String categoryTag)
    {
        Bundle bundle = new Bundle();
        bundle.putString("category_tag", categoryTag);

        DtkSearchFragment fragment = new DtkSearchFragment();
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
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Every @Bind id must be present in the returned view, or findRequiredView throws.
        ButterKnife.bind(this, view);
        return view;
    }


    @Override
    protected void inflateContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Fills the base-class contentView. Passing false keeps the container from receiving the
        // view at this point.
        contentView = inflater.inflate(R.layout.fragment_search_dtk, container, false);
    }


    @Override
    public void onStart()
    {
        super.onStart();
        // Runs on every start, including each return to this page, unlike loadData, which runs
        // only once.
        presenter.refreshData();
    }


    @Override
    public void onResume()
    {
        super.onResume();
        // No clipboard check happens here; only AllSearchFragment does that.
        StatAgent.onPageStart(tag);
    }


    @Override
    protected void onInvisible()
    {
        super.onInvisible();
        // Ends the page only when the base class marked it started, which keeps the StatAgent
        // calls paired.
        if (statStarted)
        {
            StatAgent.onPageEnd();
        }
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
        // Hides the keyboard while edtSearchKeyword is still bound, then finishes the host
        // activity.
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
        // Set after the listener is wired. loadIfReady also needs visibleToUser to be true.
        viewCreated = true;
        loadIfReady();
    }


    @Override
    protected void loadIfReady()
    {
        // Loads only once, the first time the page is both visible and prepared
        if (visibleToUser && viewCreated && !loaded)
        {
            presenter.initView();
            presenter.loadData();
            // Set only after both calls return, so if initView or loadData throws, the next
            // qualifying call tries again.
            loaded = true;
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
        // Passes this fragment as the DtkSearchView, so the presenter reaches views only through
        // the getters below.
        presenter = new DtkSearchPresenterImpl(this);
    }


    @Override
    public Activity getHostActivity()
    {
        return activity;
    }


    @Override
    public Intent getLaunchIntent()
    {
        // Returns the intent that launched the host activity, so the presenter can read it.
        // activity must be attached when this is called.
        return activity.getIntent();
    }


    public String getKeyword()
    {
        // Returns the trimmed text, or an empty string once the views are unbound; for example, '
        // bag ' gives 'bag'.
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
        return linearRightIconSearch;
    }


    /**
     * Each of the hot, category and history sections exposes its container LinearLayout here and
     * its TagFlowLayout further down.
     */
    @Override
    public LinearLayout getHotListLayout()
    {
        return linearHotList;
    }


    @Override
    public LinearLayout getCategoryListLayout()
    {
        return linearCategoryList;
    }


    @Override
    public LinearLayout getHistoryListLayout()
    {
        return linearHistoryList;
    }


    @Override
    public TagFlowLayout getHotFlowLayout()
    {
        return flowlayoutSearchHot;
    }


    @Override
    public TagFlowLayout getCategoryFlowLayout()
    {
        return flowlayoutSearchCategory;
    }


    @Override
    public TagFlowLayout getHistoryFlowLayout()
    {
        return flowlayoutSearchHistory;
    }


    @Override
    public LinearLayout getClearHistoryLayout()
    {
        return linearClearHistory;
    }


    @Override
    public RelativeLayout getRelativeWordLayout()
    {
        return layout_search_word_relative;
    }


    @Override
    public ListView getRelativeWordListView()
    {
        return list_relative_search_word;
    }


    public void setKeyword(String keyword)
    {
        // Ignores null and empty input. edtSearchKeyword and tvSearchKeyword must be bound, so the
        // call has to come between onCreateView and onDestroyView.
        if (keyword != null && !keyword.equals("") && keyword.length() > 0)
        {
            // Builds a search word with act 1 and the keyword as both name and describe, the same
            // shape AllSearchFragment builds.
            Goods_Search_Hot_New searchWordNew = new Goods_Search_Hot_New();
            searchWordNew.setAct(1);
            searchWordNew.setName(keyword);
            searchWordNew.setDescribe(keyword);

            edtSearchKeyword.setText(keyword);
            tvSearchKeyword.setText(keyword);
            // Moves the cursor to the end of the text, for example index 3 for 'bag'.
            edtSearchKeyword.setSelection(keyword.length());
            // Calls presenter.search directly, whereas AllSearchFragment.setKeyword goes through
            // searchFromInput.
            presenter.search(searchWordNew);

        }
    }

}
