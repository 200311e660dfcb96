/*
 * Creates a new fragment for a 1-based index from 1 to 5, so every call returns a fresh instance
 * rather than a shared one.
 */
package com.melsania.fresh.activity.fragment;

import android.support.v4.app.Fragment;

public class FragmentFactory {

	public static Fragment getInstanceByIndex(int index) {
		Fragment fragment = null;
		switch (index) {
          case 1:
              fragment = new HomeFragment_();
              break;
          case 2:
              fragment = new ClassFragment();
              break;
          case 3:
              fragment = new RecipeFragment_();
              break;
          case 4:
              fragment = new ShopCartFragment_();
              break;
          case 5:
              fragment = new SettingFragment_();
              break;
        }
		// An index outside 1–5 matches no case, so the caller receives null and must handle it.
		return fragment;
	}
}
