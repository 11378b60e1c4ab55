/*
 * The game websites tab: a pager of text tiles (the "common" sites, 12 a page) above a pager of
 * image tiles (the "page" sites, 8 a page). Each pager is as tall as the rows its first page
 * needs; the sites are reloaded whenever the tab shows again, so added or edited sites appear.
 */
package com.jalvaza.news.game.website;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvaza.news.R;

import unnamed.DensityUtils;
import unnamed.PageCountListener;
import unnamed.SecondGridPagerAdapter;
import unnamed.ThirdGridPagerAdapter;

public class Game_WebsiteFragment extends Fragment implements PageCountListener {

    ViewPager secondPager;
    ViewPager thirdPager;
    SecondGridPagerAdapter secondAdapter;
    ThirdGridPagerAdapter thirdAdapter;
    private boolean created;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.game_website, container, false);
        secondPager = (ViewPager) root.findViewById(R.id.game_website_second_pager);
        thirdPager = (ViewPager) root.findViewById(R.id.game_website_third_pager);
        secondAdapter = new SecondGridPagerAdapter(getActivity(), this, R.layout.game_website_page);
        thirdAdapter = new ThirdGridPagerAdapter(getActivity(), this, R.layout.game_website_page);
        secondPager.setAdapter(secondAdapter);
        thirdPager.setAdapter(thirdAdapter);
        created = true;
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!created) {
            secondAdapter.refresh();
            thirdAdapter.refresh();
        }
        created = false;
    }

    @Override
    public void onSecondCount(int count) {
        setRows(secondPager, Math.min(count, 12));
    }

    @Override
    public void onThirdCount(int count) {
        setRows(thirdPager, Math.min(count, 8));
    }

    /** Sets the pager's height to the rows of four square tiles that count tiles fill. */
    private void setRows(ViewPager pager, int count) {
        if (pager == null) {
            return;
        }
        int rows = (count + 3) / 4;
        int tile = (getResources().getDisplayMetrics().widthPixels - DensityUtils.dip2px(getActivity(), 50)) / 4;
        ViewGroup.LayoutParams lp = pager.getLayoutParams();
        lp.height = rows * tile;
        pager.setLayoutParams(lp);
    }
}
