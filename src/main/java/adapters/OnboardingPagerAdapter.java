/*
 * Pager adapter for the intro screens: one page per IntroItem, each a fragment showing the item's
 * image.
 */
package adapters;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import models.IntroItem;

import java.util.List;

public class OnboardingPagerAdapter extends FragmentPagerAdapter {

    private final List<IntroItem> items;

    public OnboardingPagerAdapter(FragmentManager fm, List<IntroItem> items) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.items = items;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return PageFragment.newInstance(items.get(position).getImage());
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * One intro page: an ImageView filling the page with the drawable named in its arguments, so
     * the system can recreate it with the no-arg constructor.
     */
    public static class PageFragment extends Fragment {

        private static final String ARG_IMAGE = "image";

        public PageFragment() {
        }

        static PageFragment newInstance(int image) {
            PageFragment fragment = new PageFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_IMAGE, image);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            ImageView imageView = new ImageView(requireContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setImageResource(requireArguments().getInt(ARG_IMAGE));
            return imageView;
        }
    }
}
