/*
 * Supplies data binding with a one-element mapper list holding the base-adapters library mapper;
 * emptyIdMap is an empty id table.
 */
package com.allelix;

import android.util.SparseIntArray;

import androidx.databinding.a_2;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends a_2 {
   private static final SparseIntArray emptyIdMap = new SparseIntArray(0);

   @Override
   public List a() {
      ArrayList mappers = new ArrayList<>(1);
      mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
      return mappers;
   }
}
