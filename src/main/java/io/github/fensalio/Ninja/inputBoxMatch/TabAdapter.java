package io.github.fensalio.Ninja.inputBoxMatch;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

/**
 * The pages of a ViewPager, one fragment each, with their tabs in a TabLayout.
 */
public class TabAdapter extends FragmentPagerAdapter {
    private final FragmentActivity activity;
    private final ViewPager viewPager;
    private final ArrayList<CharSequence> titles = new ArrayList<>();
    private final ArrayList<Class<?>> classes = new ArrayList<>();
    private final ArrayList<Bundle> arguments = new ArrayList<>();

    public TabAdapter(FragmentActivity activity, ViewPager viewPager, TabLayout tabLayout) {
        super(activity.getSupportFragmentManager());
        this.activity = activity;
        this.viewPager = viewPager;
        viewPager.setAdapter(this);
        tabLayout.setupWithViewPager(viewPager);
    }

    public void addTab(int titleId, Class<?> clss, Bundle args, boolean selected) {
        addTab(activity.getString(titleId), clss, args, selected);
    }

    /**
     * Adds a page of the fragment class, made with args, and its tab; selects it when selected.
     */
    public void addTab(CharSequence title, Class<?> clss, Bundle args, boolean selected) {
        titles.add(title);
        classes.add(clss);
        arguments.add(args);
        notifyDataSetChanged();
        if (selected) {
            viewPager.setCurrentItem(titles.size() - 1);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return Fragment.instantiate(activity, classes.get(position).getName(), arguments.get(position));
    }

    /**
     * Pages are told apart by title, so a new adapter on the same pager does not take over the
     * fragment of another page at the same position.
     */
    @Override
    public long getItemId(int position) {
        return titles.get(position).toString().hashCode();
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
