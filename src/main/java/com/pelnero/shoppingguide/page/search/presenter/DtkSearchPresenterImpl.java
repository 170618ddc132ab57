/*
 * Runs the local search page: hot words, categories and search history as tag flows, plus related
 * words shown while typing. Every way of searching builds a word with word() and goes through
 * search to openResults: the keyboard's search key, the icon, a related word or a tag. openResults
 * records history and opens BrowseGoodsActivity with a coupon-only goods path. AllSearchPresenter
 * also uses the static helpers. refreshData redraws history from SearchHistoryCache and runs again
 * after the history is cleared.
 */
package com.pelnero.shoppingguide.page.search.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dataoke.shoppingguide.app1171761.R;
import com.google.gson.reflect.TypeToken;
import com.pelnero.shoppingguide.cache.prefs.SearchHistoryCache;
import com.pelnero.shoppingguide.model.db.Goods_Search_Hot_New;
import com.pelnero.shoppingguide.network.ApiClient;
import com.pelnero.shoppingguide.page.footprint.BrowseGoodsActivity;
import com.pelnero.shoppingguide.page.search.DtkSearchView;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 说明：本站搜索页面Presenter实现：热词、分类、历史、联想词，搜索本站有券商品
 */
public class DtkSearchPresenterImpl implements DtkSearchPresenter {
    /**
     * One list type shared by every word request on this page.
     */
    private static final Type WORDS = new TypeToken<List<Goods_Search_Hot_New>>() {
    }.getType();
    private final DtkSearchView view;

    public DtkSearchPresenterImpl(DtkSearchView view) {
        this.view = view;
    }

    /**
     * 保存搜索历史并打开搜索结果；关键词为空时提示
     */
    static void openResults(Activity activity, Goods_Search_Hot_New word, boolean couponOnly) {
        // A null name counts as empty, and surrounding spaces are trimmed, so '  phone case ' is
        // searched and stored as 'phone case'.
        String keyword = word.getName() == null ? "" : word.getName().trim();
        if (keyword.isEmpty()) {
            Toast.makeText(activity, R.string.search_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        // History is written before the results screen starts, and only for non-empty keywords.
        SearchHistoryCache.add(keyword);
        activity.startActivity(new Intent(activity, BrowseGoodsActivity.class)
                .putExtra(BrowseGoodsActivity.EXTRA_TITLE, keyword)
                .putExtra(BrowseGoodsActivity.EXTRA_PATH, "goods?" + (couponOnly ? "coupon=1&" : "") + "keyword=" + ApiClient.encode(keyword)));
    }

    /**
     * 输入框的搜索键与右侧搜索图标，用输入的词搜索
     */
    static void listenForInput(final EditText input, View searchIcon, final Runnable search) {
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search.run();
            }
        });
        input.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    // The soft keyboard reports the action with a null event, while a hardware key
                    // sends a down and an up. Running only on null or down searches once per
                    // press.
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        search.run();
                    }
                    // The search action is consumed even when ignored, so the up event does
                    // nothing further; other actions fall through.
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Wraps plain text as a search word, so typed text, tags and related words all reach search
     * and openResults in the same form.
     */
    static Goods_Search_Hot_New word(String name) {
        Goods_Search_Hot_New word = new Goods_Search_Hot_New();
        word.setAct(1);
        word.setName(name);
        word.setDescribe(name);
        return word;
    }

    @Override
    public void initView() {
        listenForInput(view.getSearchEditText(), view.getRightIconLayout(), new Runnable() {
            @Override
            public void run() {
                search(word(view.getSearchEditText().getText().toString()));
            }
        });
        view.getSearchEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so each change can start a related-word request;
                // loadRelativeWords filters out stale replies.
                loadRelativeWords(s.toString().trim());
            }
        });
        view.getRelativeWordListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                search(word((String) parent.getItemAtPosition(position)));
            }
        });
        view.getClearHistoryLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchHistoryCache.clear();
                // refreshData rereads the now-empty cache, which hides the history section.
                refreshData();
            }
        });
    }

    private void loadRelativeWords(final String keyword) {
        // An empty or all-space input hides the panel and sends no request.
        if (keyword.isEmpty()) {
            view.getRelativeWordLayout().setVisibility(View.GONE);
            return;
        }
        ApiClient.get("search/related?keyword=" + ApiClient.encode(keyword), WORDS, new Words() {
            @Override
            public void onSuccess(List<Goods_Search_Hot_New> words) {
                // Replies for text the user has since changed are discarded, so a slow response
                // for 'ph' cannot overwrite the results for 'phone'.
                if (view.getSearchEditText() == null || !keyword.equals(view.getSearchEditText().getText().toString().trim())) {
                    return;
                }
                view.getRelativeWordListView().setAdapter(new ArrayAdapter<>(view.getHostActivity(),
                        android.R.layout.simple_list_item_1, names(words)));
                // An empty reply hides the panel instead of showing an empty list.
                view.getRelativeWordLayout().setVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void loadData() {
        // The hot and category requests are independent; each fills its own flow whenever it
        // returns, in either order.
        ApiClient.get("search/hot", WORDS, new Words() {
            @Override
            public void onSuccess(List<Goods_Search_Hot_New> words) {
                fillTags(view.getHotFlowLayout(), names(words));
            }
        });
        ApiClient.get("search/categories", WORDS, new Words() {
            @Override
            public void onSuccess(List<Goods_Search_Hot_New> words) {
                fillTags(view.getCategoryFlowLayout(), names(words));
            }
        });
    }

    @Override
    public void refreshData() {
        List<String> history = SearchHistoryCache.getAll();
        // An empty history hides its section, but the flow is still given the empty list.
        view.getHistoryListLayout().setVisibility(history.isEmpty() ? View.GONE : View.VISIBLE);
        fillTags(view.getHistoryFlowLayout(), history);
    }

    private void fillTags(TagFlowLayout flow, List<String> names) {
        // A missing flow layout is skipped, so a reply that arrives without that view does
        // nothing.
        if (flow == null) {
            return;
        }
        flow.setAdapter(new TagFlowLayout.TagAdapter<String>(names) {
            @Override
            public View getView(TagFlowLayout parent, int position, String name) {
                TextView tag = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_tag, parent, false);
                tag.setText(name);
                return tag;
            }
        });
        flow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View tag, int position, TagFlowLayout parent) {
                // The tag's displayed text, not its list entry, becomes the search word, and the
                // click is consumed.
                search(word(((TextView) tag).getText().toString()));
                return true;
            }
        });
    }

    private static List<String> names(List<Goods_Search_Hot_New> words) {
        List<String> names = new ArrayList<>();
        for (Goods_Search_Hot_New word : words) {
            names.add(word.getName());
        }
        return names;
    }

    @Override
    public void search(Goods_Search_Hot_New searchWord) {
        // Local searches always pass couponOnly true.
        openResults(view.getHostActivity(), searchWord, true);
    }

    /**
     * Base callback for word requests: failures are ignored, so each section keeps whatever it
     * showed before.
     */
    private abstract static class Words implements ApiClient.Callback<List<Goods_Search_Hot_New>> {
        @Override
        public void onFailure(String message) {
        }
    }
}
