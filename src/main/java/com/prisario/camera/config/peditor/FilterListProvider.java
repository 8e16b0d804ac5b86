/*
 * Supplies the photo editor's filter catalogue: getItems picks one of ten fixed group lists, or a
 * mixed list of 54 filters, by a group index, and getFilterSets builds twelve set headers. Each
 * group getter fills a list it inherits the first time it finds that list empty, then returns that
 * same list, so the add order here is the order callers receive and later calls do no work.
 * Setting groups, counts and the filter objects named here come from BaseFilterProvider.
 */
package com.prisario.camera.config.peditor;

import android.content.Context;

import cam.sweet.selfie.effect.camera.R;

import filterdata.BaseFilterProvider;
import filterset.FilterSet;
import photoconfig.FilterProvider;

import java.util.ArrayList;
import java.util.List;

public class FilterListProvider extends BaseFilterProvider implements FilterProvider {
   /**
    * Kept because getSettingGroups must pass a Context to loadSettingGroups on each call; the same
    * Context is also handed to the base constructor.
    */
   private final Context context;
   /**
    * The mixed list's own cache: unlike the group lists it is declared here, is filled by
    * getAllFilters on first use and is returned as the same instance afterwards.
    */
   private final ArrayList allFilters = new ArrayList();

   public FilterListProvider(Context context) {
      super(context);
      this.context = context;
   }

   /**
    * Maps a group index to a list: 1 gives all filters, 2 quaternary, 3 septenary, 4 primary, 5
    * nonary, 6 decima, 7 senary, 8 secondary, 9 tertiary and 11 octonary. Any other value, such as
    * 0, 10 or -1, falls through to the final else and gets the quinary list, so an unmatched index
    * still returns a list rather than throwing.
    */
   @Override
   public List getItems(int groupIndex) {
      if (groupIndex == 1) {
         return this.getAllFilters();
      } else if (groupIndex == 5) {
         return this.getNonaryItems();
      } else if (groupIndex == 9) {
         return this.getTertiaryItems();
      } else if (groupIndex == 11) {
         return this.getOctonaryItems();
      } else if (groupIndex == 7) {
         return this.getSenaryItems();
      } else if (groupIndex == 3) {
         return this.getSeptenaryItems();
      } else if (groupIndex == 4) {
         return this.getPrimaryItems();
      } else if (groupIndex == 6) {
         return this.getDecimaItems();
      } else if (groupIndex == 2) {
         return this.getQuaternaryItems();
      } else {
         // Index 8 is the last explicit match; for example getItems(12) reaches this line, fails
         // the test and returns getQuinaryItems().
         return groupIndex == 8 ? this.getSecondaryItems() : this.getQuinaryItems();
      }
   }

   /**
    * Delegates to the base loader with the stored Context; nothing is cached here, so each call
    * returns whatever loadSettingGroups builds.
    */
   @Override
   public List getSettingGroups() {
      return super.loadSettingGroups(this.context);
   }

   /**
    * Adds no behaviour of its own; position is passed to the base implementation unchecked.
    */
   @Override
   public int getCount(int position) {
      return super.getCount(position);
   }

   /**
    * Builds a new list on every call, so a caller may modify it without affecting later results.
    * Each entry pairs a name string, a one-letter tag, a thumbnail drawable and an int argument,
    * and the add order is the order of the sets.
    */
   @Override
   public List getFilterSets() {
      ArrayList list = new ArrayList();
      // The letter tags repeat (N, P and D each appear twice), so a tag alone cannot tell two sets
      // apart; the position or the string resource can.
      list.add(new FilterSet(R.string.filter_none, "N", R.drawable.vector_filter_thumb_none, -869390813));
      list.add(new FilterSet(R.string.filter_set_popular, "P", R.drawable.filter_thumb_popup, -857253333));
      list.add(new FilterSet(R.string.filter_set_daily, "D", R.drawable.filter_thumb_daily, -856701837));
      list.add(new FilterSet(R.string.filter_set_movie, "M", R.drawable.filter_thumb_movie, -864373821));
      list.add(new FilterSet(R.string.filter_set_art, "A", R.drawable.filter_thumb_art, -871599682));
      list.add(new FilterSet(R.string.filter_set_people, "P", R.drawable.filter_thumb_people, -866505966));
      list.add(new FilterSet(R.string.filter_set_sky, "S", R.drawable.filter_thumb_sky, -864783429));
      list.add(new FilterSet(R.string.filter_set_food, "F", R.drawable.filter_thumb_food, -855659716));
      list.add(new FilterSet(R.string.filter_set_bw, "B", R.drawable.filter_thumb_bw, -872283135));
      list.add(new FilterSet(R.string.filter_set_colorful, "C", R.drawable.filter_thumb_colorful, -855848672));
      list.add(new FilterSet(R.string.filter_set_download, "D", R.drawable.filter_thumb_download, -872130505));
      list.add(new FilterSet(R.string.filter_set_natural, "N", R.drawable.filter_thumb_natural, -860584679));
      return list;
   }

   /**
    * Fills the inherited primaryItems list with its 18 filters only while it is empty, then
    * returns that same instance. The add order, not the numeric suffix, sets the order callers
    * see: primaryFilter10 comes first and primaryFilter2 last. Because the cached list itself is
    * returned, a caller that removes items changes later results, and one that clears it causes a
    * refill on the next call.
    */
   @Override
   public List getPrimaryItems() {
      // The emptiness check is the only thing stopping a second round of adds; a second call finds
      // 18 items and goes straight to the return.
      if (primaryItems.isEmpty()) {
         primaryItems.add(primaryFilter10);
         primaryItems.add(primaryFilter7);
         primaryItems.add(primaryFilter8);
         primaryItems.add(primaryFilter5);
         primaryItems.add(primaryFilter16);
         primaryItems.add(primaryFilter13);
         primaryItems.add(primaryFilter4);
         primaryItems.add(primaryFilter11);
         primaryItems.add(primaryFilter17);
         primaryItems.add(primaryFilter6);
         primaryItems.add(primaryFilter18);
         primaryItems.add(primaryFilter12);
         primaryItems.add(primaryFilter1);
         primaryItems.add(primaryFilter9);
         primaryItems.add(primaryFilter15);
         primaryItems.add(primaryFilter14);
         primaryItems.add(primaryFilter3);
         primaryItems.add(primaryFilter2);
      }

      return primaryItems;
   }

   /**
    * Same fill-once pattern as getPrimaryItems, with nine filters; getItems returns it for index
    * 8.
    */
   @Override
   public List getSecondaryItems() {
      if (secondaryItems.isEmpty()) {
         secondaryItems.add(secondaryFilter6);
         secondaryItems.add(secondaryFilter5);
         secondaryItems.add(secondaryFilter4);
         secondaryItems.add(secondaryFilter8);
         secondaryItems.add(secondaryFilter2);
         secondaryItems.add(secondaryFilter9);
         secondaryItems.add(secondaryFilter7);
         secondaryItems.add(secondaryFilter3);
         secondaryItems.add(secondaryFilter1);
      }

      return secondaryItems;
   }

   /**
    * Fill-once list of 18 tertiary filters, returned for group index 9.
    */
   @Override
   public List getTertiaryItems() {
      if (tertiaryItems.isEmpty()) {
         tertiaryItems.add(tertiaryFilter10);
         tertiaryItems.add(tertiaryFilter12);
         tertiaryItems.add(tertiaryFilter18);
         tertiaryItems.add(tertiaryFilter7);
         tertiaryItems.add(tertiaryFilter15);
         tertiaryItems.add(tertiaryFilter8);
         tertiaryItems.add(tertiaryFilter9);
         tertiaryItems.add(tertiaryFilter3);
         tertiaryItems.add(tertiaryFilter17);
         tertiaryItems.add(tertiaryFilter13);
         tertiaryItems.add(tertiaryFilter4);
         tertiaryItems.add(tertiaryFilter16);
         tertiaryItems.add(tertiaryFilter6);
         tertiaryItems.add(tertiaryFilter2);
         tertiaryItems.add(tertiaryFilter11);
         tertiaryItems.add(tertiaryFilter14);
         tertiaryItems.add(tertiaryFilter5);
         tertiaryItems.add(tertiaryFilter1);
      }

      return tertiaryItems;
   }

   /**
    * Fill-once list of 14 quaternary filters, returned for group index 2.
    */
   @Override
   public List getQuaternaryItems() {
      if (quaternaryItems.isEmpty()) {
         quaternaryItems.add(quaternaryFilter11);
         quaternaryItems.add(quaternaryFilter8);
         quaternaryItems.add(quaternaryFilter13);
         quaternaryItems.add(quaternaryFilter5);
         quaternaryItems.add(quaternaryFilter9);
         quaternaryItems.add(quaternaryFilter4);
         quaternaryItems.add(quaternaryFilter10);
         quaternaryItems.add(quaternaryFilter7);
         quaternaryItems.add(quaternaryFilter3);
         quaternaryItems.add(quaternaryFilter12);
         quaternaryItems.add(quaternaryFilter2);
         quaternaryItems.add(quaternaryFilter1);
         quaternaryItems.add(quaternaryFilter14);
         quaternaryItems.add(quaternaryFilter6);
      }

      return quaternaryItems;
   }

   /**
    * Fill-once list of ten quinary filters; getItems falls back to this list for every index it
    * does not match, such as 0, 10 or 12.
    */
   @Override
   public List getQuinaryItems() {
      if (quinaryItems.isEmpty()) {
         quinaryItems.add(quinaryFilter8);
         quinaryItems.add(quinaryFilter7);
         quinaryItems.add(quinaryFilter9);
         quinaryItems.add(quinaryFilter6);
         quinaryItems.add(quinaryFilter10);
         quinaryItems.add(quinaryFilter5);
         quinaryItems.add(quinaryFilter1);
         quinaryItems.add(quinaryFilter4);
         quinaryItems.add(quinaryFilter3);
         quinaryItems.add(quinaryFilter2);
      }

      return quinaryItems;
   }

   /**
    * Fill-once list of 16 senary filters, returned for group index 7.
    */
   @Override
   public List getSenaryItems() {
      if (senaryItems.isEmpty()) {
         senaryItems.add(senaryFilter10);
         senaryItems.add(senaryFilter14);
         senaryItems.add(senaryFilter8);
         senaryItems.add(senaryFilter7);
         senaryItems.add(senaryFilter15);
         senaryItems.add(senaryFilter13);
         senaryItems.add(senaryFilter4);
         senaryItems.add(senaryFilter11);
         senaryItems.add(senaryFilter6);
         senaryItems.add(senaryFilter16);
         senaryItems.add(senaryFilter5);
         senaryItems.add(senaryFilter3);
         senaryItems.add(senaryFilter1);
         senaryItems.add(senaryFilter2);
         senaryItems.add(senaryFilter9);
         senaryItems.add(senaryFilter12);
      }

      return senaryItems;
   }

   /**
    * Fill-once list of 14 septenary filters, returned for group index 3.
    */
   @Override
   public List getSeptenaryItems() {
      if (septenaryItems.isEmpty()) {
         septenaryItems.add(septenaryFilter3);
         septenaryItems.add(septenaryFilter7);
         septenaryItems.add(septenaryFilter10);
         septenaryItems.add(septenaryFilter12);
         septenaryItems.add(septenaryFilter9);
         septenaryItems.add(septenaryFilter14);
         septenaryItems.add(septenaryFilter11);
         septenaryItems.add(septenaryFilter13);
         septenaryItems.add(septenaryFilter1);
         septenaryItems.add(septenaryFilter4);
         septenaryItems.add(septenaryFilter2);
         septenaryItems.add(septenaryFilter8);
         septenaryItems.add(septenaryFilter6);
         septenaryItems.add(septenaryFilter5);
      }

      return septenaryItems;
   }

   /**
    * Fill-once list of 18 octonary filters, returned for group index 11.
    */
   @Override
   public List getOctonaryItems() {
      if (octonaryItems.isEmpty()) {
         octonaryItems.add(octonaryFilter7);
         octonaryItems.add(octonaryFilter8);
         octonaryItems.add(octonaryFilter13);
         octonaryItems.add(octonaryFilter11);
         octonaryItems.add(octonaryFilter15);
         octonaryItems.add(octonaryFilter6);
         octonaryItems.add(octonaryFilter10);
         octonaryItems.add(octonaryFilter16);
         octonaryItems.add(octonaryFilter3);
         octonaryItems.add(octonaryFilter18);
         octonaryItems.add(octonaryFilter4);
         octonaryItems.add(octonaryFilter5);
         octonaryItems.add(octonaryFilter17);
         octonaryItems.add(octonaryFilter2);
         octonaryItems.add(octonaryFilter9);
         octonaryItems.add(octonaryFilter1);
         octonaryItems.add(octonaryFilter12);
         octonaryItems.add(octonaryFilter14);
      }

      return octonaryItems;
   }

   /**
    * Fill-once list of 12 nonary filters, returned for group index 5.
    */
   @Override
   public List getNonaryItems() {
      if (nonaryItems.isEmpty()) {
         nonaryItems.add(nonaryFilter6);
         nonaryItems.add(nonaryFilter3);
         nonaryItems.add(nonaryFilter12);
         nonaryItems.add(nonaryFilter2);
         nonaryItems.add(nonaryFilter11);
         nonaryItems.add(nonaryFilter8);
         nonaryItems.add(nonaryFilter10);
         nonaryItems.add(nonaryFilter7);
         nonaryItems.add(nonaryFilter4);
         nonaryItems.add(nonaryFilter1);
         nonaryItems.add(nonaryFilter5);
         nonaryItems.add(nonaryFilter9);
      }

      return nonaryItems;
   }

   /**
    * Fill-once list of 17 decima filters, returned for group index 6.
    */
   @Override
   public List getDecimaItems() {
      if (decimaItems.isEmpty()) {
         decimaItems.add(decimaFilter16);
         decimaItems.add(decimaFilter17);
         decimaItems.add(decimaFilter13);
         decimaItems.add(decimaFilter9);
         decimaItems.add(decimaFilter6);
         decimaItems.add(decimaFilter12);
         decimaItems.add(decimaFilter7);
         decimaItems.add(decimaFilter15);
         decimaItems.add(decimaFilter2);
         decimaItems.add(decimaFilter11);
         decimaItems.add(decimaFilter8);
         decimaItems.add(decimaFilter4);
         decimaItems.add(decimaFilter3);
         decimaItems.add(decimaFilter10);
         decimaItems.add(decimaFilter5);
         decimaItems.add(decimaFilter14);
         decimaItems.add(decimaFilter1);
      }

      return decimaItems;
   }

   /**
    * Builds the index-1 list from 54 filters picked across the primary, secondary, quaternary,
    * quinary, octonary, nonary and decima groups; no tertiary, senary or septenary filter is
    * included. It reads the inherited filter fields directly rather than the group lists, so it
    * does not depend on any group getter having run first. Like the group getters, it fills only
    * while empty and returns the shared instance.
    */
   @Override
   public List getAllFilters() {
      if (this.allFilters.isEmpty()) {
         this.allFilters.add(octonaryFilter2);
         this.allFilters.add(decimaFilter12);
         this.allFilters.add(quaternaryFilter5);
         this.allFilters.add(octonaryFilter15);
         this.allFilters.add(nonaryFilter1);
         this.allFilters.add(quaternaryFilter9);
         this.allFilters.add(quaternaryFilter10);
         this.allFilters.add(octonaryFilter11);
         this.allFilters.add(quaternaryFilter13);
         this.allFilters.add(quaternaryFilter6);
         this.allFilters.add(primaryFilter17);
         this.allFilters.add(quaternaryFilter7);
         this.allFilters.add(quaternaryFilter8);
         this.allFilters.add(secondaryFilter1);
         this.allFilters.add(quaternaryFilter11);
         this.allFilters.add(quinaryFilter7);
         this.allFilters.add(secondaryFilter8);
         this.allFilters.add(octonaryFilter4);
         this.allFilters.add(octonaryFilter8);
         this.allFilters.add(quaternaryFilter3);
         this.allFilters.add(octonaryFilter6);
         this.allFilters.add(quinaryFilter9);
         this.allFilters.add(decimaFilter3);
         this.allFilters.add(octonaryFilter10);
         this.allFilters.add(primaryFilter18);
         this.allFilters.add(quinaryFilter8);
         this.allFilters.add(quaternaryFilter14);
         this.allFilters.add(quaternaryFilter1);
         this.allFilters.add(secondaryFilter9);
         this.allFilters.add(quinaryFilter2);
         this.allFilters.add(primaryFilter14);
         this.allFilters.add(decimaFilter10);
         this.allFilters.add(primaryFilter13);
         this.allFilters.add(quinaryFilter4);
         this.allFilters.add(primaryFilter5);
         this.allFilters.add(primaryFilter2);
         this.allFilters.add(primaryFilter15);
         this.allFilters.add(quinaryFilter5);
         this.allFilters.add(primaryFilter10);
         this.allFilters.add(primaryFilter8);
         this.allFilters.add(primaryFilter3);
         this.allFilters.add(decimaFilter14);
         this.allFilters.add(quinaryFilter10);
         this.allFilters.add(primaryFilter1);
         this.allFilters.add(quinaryFilter6);
         this.allFilters.add(primaryFilter7);
         this.allFilters.add(primaryFilter16);
         this.allFilters.add(primaryFilter9);
         this.allFilters.add(primaryFilter11);
         this.allFilters.add(quinaryFilter1);
         this.allFilters.add(quinaryFilter3);
         this.allFilters.add(primaryFilter12);
         this.allFilters.add(decimaFilter8);
         this.allFilters.add(decimaFilter5);
      }

      return this.allFilters;
   }
}
