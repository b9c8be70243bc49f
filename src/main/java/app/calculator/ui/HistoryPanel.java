package app.calculator.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kc.calendar.clud.bean.History;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import u8c9cu9b1au9dd9.u9b1au7ac8u9f47u7ac8u77e1u7cf4.u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98.u7cf4u9f98u9f15u7c72_2;
import u8c9cu9b1au9dd9.u9b1au7ac8u9f47u7ac8u77e1u7cf4.u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98.u9b1au8836u77e1u7cf4_2;
import u8c9cu9b1au9dd9.u9b1au7ac8u9f47u7ac8u77e1u7cf4.u8c9cu9f47u8836u7675u9f15u8836u7c72u9f98.u9f98u9dd9_2;
import u8c9cu9b1au9dd9.u9b1au9dd9u7229u7229u9c45.u9dd9u8836u9f98u7c72u9f98u77e1u9f15u9f47_2;

/**
 * Singleton that builds the history popup for a calculator screen and keeps the last built popup
 * in a static field, so listeners elsewhere can dismiss it.
 */
public final class HistoryPanel {
   @SuppressLint({"StaticFieldLeak"})
   public static CalcPopup popup;
   public static final HistoryPanel INSTANCE = new HistoryPanel();

   /**
    * Builds a popup whose list, selection and delete actions use the basic history store when mode
    * is 0 and the science store otherwise. The popup is stored in the static field before it is
    * returned.
    */
   public final CalcPopup show(final Activity activity, int width, final int mode) {
      u9b1au8836u77e1u7cf4_2.籲蠶鱅矡(activity, "activity");
      // Each view and flag lives in a mutable holder so the nested listeners can read and replace
      // it after bindView runs; all start null or false until the layout is bound.
      final u7cf4u9f98u9f15u7c72_2 editBar = new u7cf4u9f98u9f15u7c72_2();
      editBar.element = (RelativeLayout)null;
      final u7cf4u9f98u9f15u7c72_2 selectedCountText = new u7cf4u9f98u9f15u7c72_2();
      selectedCountText.element = (TextView)null;
      final u7cf4u9f98u9f15u7c72_2 editButton = new u7cf4u9f98u9f15u7c72_2();
      editButton.element = (TextView)null;
      final u7cf4u9f98u9f15u7c72_2 deleteButton = new u7cf4u9f98u9f15u7c72_2();
      deleteButton.element = (TextView)null;
      final u7cf4u9f98u9f15u7c72_2 selectAllBox = new u7cf4u9f98u9f15u7c72_2();
      selectAllBox.element = (CheckBox)null;
      final u7cf4u9f98u9f15u7c72_2 recyclerView = new u7cf4u9f98u9f15u7c72_2();
      recyclerView.element = (RecyclerView)null;
      final u7cf4u9f98u9f15u7c72_2 adapterRef = new u7cf4u9f98u9f15u7c72_2();
      adapterRef.element = (HistoryAdapter)null;
      final u9f98u9dd9_2 allSelected = new u9f98u9dd9_2();
      allSelected.element = false;
      // The single list backing the adapter. loadHistories clears and refills it in place, so the
      // adapter keeps pointing at the same list across refreshes.
      final ArrayList histories = new ArrayList();
      // true while the list is not in edit mode (check boxes hidden)
      final u9f98u9dd9_2 editing = new u9f98u9dd9_2();
      editing.element = true;
      CalcPopup historyPopup = new CalcPopup(activity, (CalcPopup.LayoutPopupWindowCallback)(new CalcPopup.LayoutPopupWindowCallback() {
         @Override
         public void onContentReady(View view) {
            // A null view leaves every holder null; every later use checks for null, so listeners
            // on a missing view do nothing.
            editBar.element = view != null ? (RelativeLayout)view.findViewById(2131363808) : null;
            selectAllBox.element = view != null ? (CheckBox)view.findViewById(2131362229) : null;
            selectedCountText.element = view != null ? (TextView)view.findViewById(2131364155) : null;
            recyclerView.element = view != null ? (RecyclerView)view.findViewById(2131363739) : null;
            editButton.element = view != null ? (TextView)view.findViewById(2131364067) : null;
            deleteButton.element = view != null ? (TextView)view.findViewById(2131364035) : null;
            RecyclerView listView = (RecyclerView)recyclerView.element;
            if (listView != null) {
               // Vertical orientation, not reversed.
               listView.setLayoutManager((RecyclerView.LayoutManager)(new LinearLayoutManager((Context)activity, 1, false)));
            }

            // The delete button has two roles that depend on its label. With the delete label it
            // asks for confirmation and deletes; with any other label, such as the back label set
            // outside edit mode, it dismisses the popup.
            TextView deleteView = (TextView)deleteButton.element;
            if (deleteView != null) {
               deleteView.setOnClickListener((OnClickListener)(new OnClickListener() {
                  @Override
                  public final void onClick(View v) {
                     TextView it = (TextView)deleteButton.element;
                     if (u9b1au8836u77e1u7cf4_2.蠶鱅鼕(String.valueOf(it != null ? it.getText() : null), "删除")) {
                        ConfirmDialog2 dialog = new ConfirmDialog2(activity);
                        dialog.setListener((ConfirmDialog2.OnConfirmListener)(new ConfirmDialog2.OnConfirmListener() {
                           @Override
                           public void onClick() {
                              // Select-all deletes by clearing the whole store for the mode, not
                              // item by item. The id string built below is not used afterwards,
                              // and the step is skipped entirely when the list is empty.
                              if (allSelected.element) {
                                 if (histories.size() > 0) {
                                    CharSequence allIds = (CharSequence)"";
                                    Iterator allIterator = histories.iterator();

                                    while(allIterator.hasNext()) {
                                       History history = (History)allIterator.next();
                                       String prefix = String.valueOf(allIds);
                                       String id = String.valueOf(history.getId());
                                       allIds = (CharSequence)(prefix + id + ",");
                                    }

                                    CheckBox box = (CheckBox)selectAllBox.element;
                                    if (box != null) {
                                       box.setChecked(false);
                                    }

                                    TextView countView = (TextView)selectedCountText.element;
                                    if (countView != null) {
                                       countView.setText((CharSequence)"已选择0项");
                                    }

                                    TextView deleteLabel = (TextView)deleteButton.element;
                                    if (deleteLabel != null) {
                                       deleteLabel.setEnabled(false);
                                    }

                                    // Only modes 0 and 1 clear a store, so any other mode resets
                                    // the controls without deleting anything. The deletion branch
                                    // further down follows the same rule.
                                    switch(mode) {
                                    case 0:
                                       BasicHistoryManager.INSTANCE.clearHistory();
                                       break;
                                    case 1:
                                       ScienceHistoryManager.INSTANCE.clearHistory();
                                    }

                                    // Reloads from the store so the list and buttons match what
                                    // remains.
                                    refreshList();
                                 }
                              } else if (histories.size() > 0) {
                                 // Collects the ids of selected items as a comma-terminated
                                 // string, for example ids 3 and 7 give "3,7,". The split below
                                 // drops the empty piece after the last comma.
                                 CharSequence selectedIds = (CharSequence)"";
                                 Iterator selectedIterator = histories.iterator();

                                 while(selectedIterator.hasNext()) {
                                    History history = (History)selectedIterator.next();
                                    Boolean selected = history.isSelected();
                                    // The selected flag is boxed and checked here before it is
                                    // unboxed; a history whose flag was never set would fail at
                                    // this point.
                                    u9b1au8836u77e1u7cf4_2.糴蠶竈颱癵籲鼕癵簾(selected);
                                    if (selected) {
                                       String prefix = String.valueOf(selectedIds);
                                       String id = String.valueOf(history.getId());
                                       selectedIds = (CharSequence)(prefix + id + ",");
                                    }
                                 }

                                 CheckBox box = (CheckBox)selectAllBox.element;
                                 if (box != null) {
                                    box.setChecked(false);
                                 }

                                 TextView countView = (TextView)selectedCountText.element;
                                 if (countView != null) {
                                    countView.setText((CharSequence)"已选择0项");
                                 }

                                 TextView deleteLabel = (TextView)deleteButton.element;
                                 if (deleteLabel != null) {
                                    deleteLabel.setEnabled(false);
                                 }

                                 // Items are found again by id in the store rather than taken from
                                 // the list, so the removal acts on the store's own object. The
                                 // result is checked before removeHistory is called.
                                 if (!TextUtils.isEmpty(selectedIds)) {
                                    Iterator idIterator = u9dd9u8836u9f98u7c72u9f98u77e1u9f15u9f47_2.癵爩鼕鼕龘(selectedIds, new String[]{","}, false, 0, 6, (Object)null).iterator();

                                    while(idIterator.hasNext()) {
                                       String historyId = (String)idIterator.next();
                                       if (!TextUtils.isEmpty((CharSequence)historyId)) {
                                          switch(mode) {
                                          case 0:
                                             BasicHistoryManager basicManager = BasicHistoryManager.INSTANCE;
                                             History basicHistory = basicManager.findHistoryById(historyId);
                                             u9b1au8836u77e1u7cf4_2.糴蠶竈颱癵籲鼕癵簾(basicHistory);
                                             basicManager.removeHistory(basicHistory);
                                             break;
                                          case 1:
                                             ScienceHistoryManager scienceManager = ScienceHistoryManager.INSTANCE;
                                             History scienceHistory = scienceManager.findHistoryById(historyId);
                                             u9b1au8836u77e1u7cf4_2.糴蠶竈颱癵籲鼕癵簾(scienceHistory);
                                             scienceManager.removeHistory(scienceHistory);
                                          }

                                          // The list refreshes after each single removal, which
                                          // reloads the store once per deleted id.
                                          refreshList();
                                       }
                                    }
                                 }
                              }

                           }
                        }));
                        dialog.show();
                     } else {
                        PopupWindow shownPopup = HistoryPanel.getPopup(HistoryPanel.INSTANCE);
                        if (shownPopup != null) {
                           shownPopup.dismiss();
                        }
                     }

                  }
               }));
            }

            TextView editView = (TextView)editButton.element;
            if (editView != null) {
               editView.setOnClickListener((OnClickListener)(new OnClickListener() {
                  @Override
                  public final void onClick(View it) {
                     // Entering edit mode shows the selection bar and makes the delete button act
                     // as delete. Leaving it restores the back label and hides the bar.
                     if (editing.element) {
                        TextView editLabel = (TextView)editButton.element;
                        if (editLabel != null) {
                           editLabel.setText((CharSequence)"取消");
                        }

                        TextView deleteLabel = (TextView)deleteButton.element;
                        if (deleteLabel != null) {
                           deleteLabel.setText((CharSequence)"删除");
                        }

                        RelativeLayout bar = (RelativeLayout)editBar.element;
                        if (bar != null) {
                           bar.setVisibility(0);
                        }
                     } else {
                        TextView editLabel = (TextView)editButton.element;
                        if (editLabel != null) {
                           editLabel.setText((CharSequence)"编辑");
                        }

                        TextView deleteLabel = (TextView)deleteButton.element;
                        if (deleteLabel != null) {
                           deleteLabel.setText((CharSequence)"返回");
                        }

                        TextView deleteEnabled = (TextView)deleteButton.element;
                        if (deleteEnabled != null) {
                           // Delete is enabled again on leaving edit mode because it now acts as
                           // back, which must stay usable even with nothing selected.
                           deleteEnabled.setEnabled(true);
                        }

                        RelativeLayout bar = (RelativeLayout)editBar.element;
                        if (bar != null) {
                           bar.setVisibility(8);
                        }
                     }

                     // Flipped only after the labels change, so the test above sees the mode
                     // before this click.
                     editing.element = editing.element ^ true;
                     if ((HistoryAdapter)adapterRef.element != null) {
                        HistoryAdapter adapter = (HistoryAdapter)adapterRef.element;
                        if (adapter != null) {
                           // The adapter hides its check boxes exactly while the flag is true, so
                           // the flag and the adapter stay in step.
                           adapter.setCheckBoxHidden(editing.element);
                        }

                        HistoryAdapter currentAdapter = (HistoryAdapter)adapterRef.element;
                        if (currentAdapter != null) {
                           currentAdapter.notifyDataSetChanged();
                        }
                     }

                  }
               }));
            }

            CheckBox selectAllView = (CheckBox)selectAllBox.element;
            if (selectAllView != null) {
               selectAllView.setOnClickListener((OnClickListener)(new OnClickListener() {
                  @Override
                  public final void onClick(View it) {
                     // The flag is toggled by hand and pushed to the box, so the box state follows
                     // allSelected and not the box's own toggle.
                     allSelected.element = !allSelected.element;
                     Log.e("全选", String.valueOf(allSelected.element));
                     CheckBox box = (CheckBox)selectAllBox.element;
                     if (box != null) {
                        box.setChecked(allSelected.element);
                     }

                     if (allSelected.element) {
                        if (!histories.isEmpty()) {
                           TextView countView = (TextView)selectedCountText.element;
                           if (countView != null) {
                              // Select-all counts every loaded item, for example five histories
                              // show 已选择5项.
                              countView.setText((CharSequence)("已选择" + histories.size() + "项"));
                           }
                        } else {
                           TextView countView = (TextView)selectedCountText.element;
                           if (countView != null) {
                              countView.setText((CharSequence)"已选择0项");
                           }
                        }

                        TextView deleteLabel = (TextView)deleteButton.element;
                        if (deleteLabel != null) {
                           deleteLabel.setEnabled(true);
                        }
                     } else {
                        TextView countView = (TextView)selectedCountText.element;
                        if (countView != null) {
                           countView.setText((CharSequence)"已选择0项");
                        }

                        TextView deleteLabel = (TextView)deleteButton.element;
                        if (deleteLabel != null) {
                           deleteLabel.setEnabled(false);
                        }
                     }

                     Iterator iterator = histories.iterator();

                     while(iterator.hasNext()) {
                        History history = (History)iterator.next();
                        // Every item's selected flag is set to match, so a later per-item check
                        // starts from a consistent state.
                        history.setSelected(allSelected.element);
                     }

                     if ((HistoryAdapter)adapterRef.element != null) {
                        HistoryAdapter adapter = (HistoryAdapter)adapterRef.element;
                        if (adapter != null) {
                           adapter.notifyDataSetChanged();
                        }
                     }

                  }
               }));
            }

            // The initial load happens here: updateButtons sets the button states and then calls
            // loadHistories.
            this.updateButtons();
         }

         public final void loadHistories() {
            histories.clear();
            List historyList;
            // Any mode other than 0 loads the science store, unlike the delete paths, which act
            // only for modes 0 and 1.
            if (mode == 0) {
               historyList = (List)BasicHistoryManager.INSTANCE.loadAll();
            } else {
               historyList = (List)ScienceHistoryManager.INSTANCE.loadAll();
            }

            u8c9cu9b1au9dd9.u7c3eu9f47u7675.u7ac8u77e1u8836u9b1au9c45_2.龘鷙(historyList);
            histories.addAll(historyList);
            Object currentAdapter = adapterRef.element;
            // The adapter is created once, on the first load; later loads only notify it, because
            // it shares the histories list.
            if ((HistoryAdapter)currentAdapter == null) {
               adapterRef.element = new HistoryAdapter(activity, histories);
               RecyclerView listView = (RecyclerView)recyclerView.element;
               if (listView != null) {
                  listView.setAdapter((RecyclerView.Adapter)(HistoryAdapter)adapterRef.element);
               }
            } else {
               HistoryAdapter adapter = (HistoryAdapter)currentAdapter;
               if (adapter != null) {
                  adapter.notifyDataSetChanged();
               }
            }

            Object createdAdapter = adapterRef.element;
            if ((HistoryAdapter)createdAdapter != null) {
               HistoryAdapter adapter = (HistoryAdapter)createdAdapter;
               if (adapter != null) {
                  // The listener is set again on every load, replacing the one set before with an
                  // equivalent one.
                  adapter.setCheckListener((HistoryAdapter.OnItemCheckListener)(new HistoryAdapter.OnItemCheckListener() {
                     @Override
                     public final void onItemCheck(int historyIds, CheckBox checkBox) {
                        Log.e("historyIds", "" + String.valueOf(historyIds));
                        // Starts as true and is cleared when any item is found unselected, so
                        // select-all ends checked only when every item is selected.
                        allSelected.element = true;
                        CharSequence ids = (CharSequence)"";
                        boolean unChecked = false;
                        Iterator iterator = histories.iterator();

                        while(iterator.hasNext()) {
                           History it = (History)iterator.next();
                           Boolean selected = it.isSelected();
                           u9b1au8836u77e1u7cf4_2.糴蠶竈颱癵籲鼕癵簾(selected);
                           if (selected) {
                              unChecked = true;
                              if (TextUtils.isEmpty(ids)) {
                                 String prefix = String.valueOf(ids);
                                 // The id of the item that was clicked is appended once for each
                                 // selected item, so ids holds repeats of one number. Only the
                                 // number of entries is used, for example three selected items
                                 // give "4,4,4" and a count of 3.
                                 ids = (CharSequence)(prefix + historyIds);
                                 Log.e("historyIds111", ids.toString());
                              } else {
                                 String prefix = String.valueOf(ids);
                                 String id = String.valueOf(historyIds);
                                 ids = (CharSequence)(prefix + "," + id);
                                 Log.e("historyIds222", ids.toString());
                              }
                           } else {
                              allSelected.element = false;
                           }
                        }

                        CheckBox box = (CheckBox)selectAllBox.element;
                        if (box != null) {
                           box.setChecked(allSelected.element);
                        }

                        TextView deleteLabel = (TextView)deleteButton.element;
                        if (deleteLabel != null) {
                           // Delete is enabled only while at least one item is selected.
                           deleteLabel.setEnabled(unChecked);
                        }

                        if (!TextUtils.isEmpty(ids)) {
                           TextView countView = (TextView)selectedCountText.element;
                           if (countView != null) {
                              countView.setText((CharSequence)("已选择" + u9dd9u8836u9f98u7c72u9f98u77e1u9f15u9f47_2.癵爩鼕鼕龘(ids, new String[]{","}, false, 0, 6, (Object)null).size() + "项"));
                           }
                        } else {
                           TextView countView = (TextView)selectedCountText.element;
                           if (countView != null) {
                              countView.setText((CharSequence)"已选择0项");
                           }
                        }

                     }
                  }));
               }
            }

         }

         // A refresh reloads the store and rebinds the list through updateButtons.
         public final void refreshList() {
            this.updateButtons();
         }

         public final void updateButtons() {
            List historyList;
            if (mode == 0) {
               historyList = (List)BasicHistoryManager.INSTANCE.loadAll();
            } else {
               historyList = (List)ScienceHistoryManager.INSTANCE.loadAll();
            }

            Log.e("historyList ", historyList.toString());
            // With an empty store the panel leaves edit mode and keeps delete enabled, so with the
            // back label it can still close the popup, while edit stays disabled.
            if (historyList.size() <= 0) {
               TextView editView = (TextView)editButton.element;
               if (editView != null) {
                  editView.setEnabled(false);
               }

               TextView deleteView = (TextView)deleteButton.element;
               if (deleteView != null) {
                  // This has to stay enabled, or an empty panel would have no way to close.
                  deleteView.setEnabled(true);
               }

               TextView editLabel = (TextView)editButton.element;
               if (editLabel != null) {
                  editLabel.setText((CharSequence)"编辑");
               }

               TextView deleteLabel = (TextView)deleteButton.element;
               if (deleteLabel != null) {
                  deleteLabel.setText((CharSequence)"返回");
               }

               RelativeLayout bar = (RelativeLayout)editBar.element;
               if (bar != null) {
                  bar.setVisibility(8);
               }
            } else {
               TextView editView = (TextView)editButton.element;
               if (editView != null) {
                  editView.setEnabled(true);
               }
            }

            // This must come last, so the list is reloaded after the button state is decided.
            // Callers such as refreshList and bindView rely on it for the reload.
            this.loadHistories();
         }
      }), 2131558864, width);
      popup = historyPopup;
      return historyPopup;
   }

   /**
    * The panel argument is ignored; this always returns the popup from the last call to show, or
    * null before the first call.
    */
   public static final CalcPopup getPopup(HistoryPanel panel) {
      return popup;
   }
}
