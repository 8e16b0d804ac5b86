/*
 * Defers building the FilterListProvider until a call needs it: each FilterProvider method goes
 * through getProvider, which creates the instance on first use and reuses it afterwards.
 */
package com.prisario.camera.config.peditor;

import android.content.Context;

import filterconfig.FilterConfig;
import photoconfig.FilterProvider;

import java.util.List;

public class LazyFilterProvider implements FilterProvider {
   private FilterListProvider provider;
   private final Context context;

   public LazyFilterProvider(Context context) {
      this.context = context;
   }

   @Override
   public List getItems(int groupIndex) {
      return this.getProvider().getItems(groupIndex);
   }

   @Override
   public List getSettingGroups() {
      return this.getProvider().getSettingGroups();
   }

   @Override
   public int getCount(int position) {
      return this.getProvider().getCount(position);
   }

   @Override
   public FilterConfig getConfig() {
      return this.getProvider().getConfig();
   }

   @Override
   public List getFilterSets() {
      return this.getProvider().getFilterSets();
   }

   /**
    * The null check makes every later call share one FilterListProvider, so its filled filter
    * lists are kept between calls.
    */
   public FilterListProvider getProvider() {
      if (this.provider == null) {
         this.provider = new FilterListProvider(this.context);
      }

      return this.provider;
   }
}
