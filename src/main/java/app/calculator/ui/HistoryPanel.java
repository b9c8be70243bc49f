/*
 * Builds a popup that lists the saved calculation history for one calculator mode (0 reads and
 * edits BasicHistoryManager, 1 ScienceHistoryManager) and lets the user select entries and delete
 * them. Kotlin Ref holders and one shared list carry the popup's views, the edit and select-all
 * flags and the displayed items between the content callback and the click listeners it installs.
 * Once the content view arrives, onContentReady looks up the views, wires the delete/back, edit
 * and select-all handlers, then calls updateButtons, which sets button states and ends in
 * loadHistories to fill the list. Each refresh after a deletion runs that same
 * updateButtons-then-loadHistories chain.
 */
package app.calculator.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kc.calendar.clud.R;
import com.kc.calendar.clud.bean.History;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

/**
 * Stateless singleton apart from the static popup field; all per-popup state lives in locals
 * captured by show.
 */
public final class HistoryPanel {
   @SuppressLint({"StaticFieldLeak"})
   public static CalcPopup popup;
   public static final HistoryPanel INSTANCE = new HistoryPanel();

   /**
    * Height is passed straight to CalcPopup, and mode picks which history manager every handler
    * below reads and changes; the popup is returned and also kept in the static field.
    */
   public final CalcPopup show(final Activity activity, int height, final int mode) {
      Intrinsics.checkNotNullParameter(activity, "activity");
      // Ref.ObjectRef gives the anonymous callback and listeners a mutable shared slot, so views
      // found later in onContentReady are visible to handlers created in the same scope.
      final Ref.ObjectRef<RelativeLayout> editBar = new Ref.ObjectRef<>();
      final Ref.ObjectRef<TextView> selectedCountText = new Ref.ObjectRef<>();
      final Ref.ObjectRef<TextView> editButton = new Ref.ObjectRef<>();
      final Ref.ObjectRef<TextView> deleteButton = new Ref.ObjectRef<>();
      final Ref.ObjectRef<CheckBox> selectAllBox = new Ref.ObjectRef<>();
      final Ref.ObjectRef<RecyclerView> recyclerView = new Ref.ObjectRef<>();
      final Ref.ObjectRef<HistoryAdapter> adapterRef = new Ref.ObjectRef<>();
      // Select-all flag, false by default; the select-all box and the per-item check listener both
      // rewrite it.
      final Ref.BooleanRef allSelected = new Ref.BooleanRef();
      // The single list instance handed to the adapter; loadHistories clears and refills it in
      // place so the adapter keeps showing the same object.
      final ArrayList<History> histories = new ArrayList<>();
      // true while the list is not in edit mode (check boxes hidden)
      final Ref.BooleanRef editing = new Ref.BooleanRef();
      // Starting true makes the first tap on the edit button enter edit mode.
      editing.element = true;
      // The callback receives the popup's content view; the layout resource and height go to
      // CalcPopup along with it.
      CalcPopup historyPopup = new CalcPopup(activity, new CalcPopup.LayoutPopupWindowCallback() {
         @Override
         public void onContentReady(View view) {
            // Every lookup yields null when the view is null, which is why each later handler
            // checks its Ref before use.
            editBar.element = view != null ? view.findViewById(R.id.rl_history_edit) : null;
            selectAllBox.element = view != null ? view.findViewById(R.id.cb_history_all) : null;
            selectedCountText.element = view != null ? view.findViewById(R.id.tv_history_count) : null;
            recyclerView.element = view != null ? view.findViewById(R.id.rv_history) : null;
            editButton.element = view != null ? view.findViewById(R.id.tv_history_edit) : null;
            deleteButton.element = view != null ? view.findViewById(R.id.tv_history_back) : null;
            RecyclerView listView = recyclerView.element;
            if (listView != null) {
               listView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
            }

            TextView deleteView = deleteButton.element;
            if (deleteView != null) {
               deleteView.setOnClickListener(new OnClickListener() {
                  @Override
                  public final void onClick(View v) {
                     TextView it = deleteButton.element;
                     // The delete button also serves as a back button: its label is switched by
                     // the edit handler, and only the edit-mode label opens the confirm dialog,
                     // while any other text dismisses the popup.
                     if (Intrinsics.areEqual(String.valueOf(it != null ? it.getText() : null), "删除")) {
                        ConfirmDialog2 dialog = new ConfirmDialog2(activity);
                        dialog.setListener(new ConfirmDialog2.OnConfirmListener() {
                           @Override
                           public void onClick() {
                              // With select-all active the whole store for the mode is cleared in
                              // one call instead of removing items one by one; a mode other than 0
                              // or 1 clears nothing but still resets the controls.
                              if (allSelected.element) {
                                 if (histories.size() > 0) {
                                    String allIds = "";
                                    for (History history : histories) {
                                       allIds += history.getId() + ",";
                                    }

                                    // The select-all box, count text and delete button are reset
                                    // before the store changes, so the controls read zero
                                    // selections once the list reloads.
                                    CheckBox box = selectAllBox.element;
                                    if (box != null) {
                                       box.setChecked(false);
                                    }

                                    TextView countView = selectedCountText.element;
                                    if (countView != null) {
                                       countView.setText("已选择0项");
                                    }

                                    TextView deleteLabel = deleteButton.element;
                                    if (deleteLabel != null) {
                                       deleteLabel.setEnabled(false);
                                    }

                                    switch(mode) {
                                    case 0:
                                       BasicHistoryManager.INSTANCE.clearHistory();
                                       break;
                                    case 1:
                                       ScienceHistoryManager.INSTANCE.clearHistory();
                                    }

                                    // refreshList goes through updateButtons and loadHistories,
                                    // which reread the store and refill the histories list.
                                    refreshList();
                                 }
                              } else if (histories.size() > 0) {
                                 // Collects the ids of selected items with a trailing comma, e.g.
                                 // items 3 and 7 selected give "3,7,"; the split at the later step
                                 // then yields "3", "7" and an empty piece, which the isEmpty
                                 // check skips.
                                 String selectedIds = "";
                                 for (History history : histories) {
                                    Boolean selected = history.isSelected();
                                    // Throws if any item's selected flag is null, so every item is
                                    // expected to carry a non-null flag.
                                    Intrinsics.checkNotNull(selected);
                                    if (selected) {
                                       selectedIds += history.getId() + ",";
                                    }
                                 }

                                 CheckBox box = selectAllBox.element;
                                 if (box != null) {
                                    box.setChecked(false);
                                 }

                                 TextView countView = selectedCountText.element;
                                 if (countView != null) {
                                    countView.setText("已选择0项");
                                 }

                                 TextView deleteLabel = deleteButton.element;
                                 if (deleteLabel != null) {
                                    deleteLabel.setEnabled(false);
                                 }

                                 if (!TextUtils.isEmpty(selectedIds)) {
                                    // The loop walks the id string, not histories, so the refill
                                    // done by refreshList inside the loop cannot disturb the
                                    // iteration.
                                    for (String historyId : StringsKt.split(selectedIds, new String[]{","}, false, 0)) {
                                       if (!TextUtils.isEmpty(historyId)) {
                                          switch(mode) {
                                          case 0:
                                             History basicHistory = BasicHistoryManager.INSTANCE.findHistoryById(historyId);
                                             // Throws NullPointerException if the manager finds no
                                             // entry for an id that was selected.
                                             Intrinsics.checkNotNull(basicHistory);
                                             BasicHistoryManager.INSTANCE.removeHistory(basicHistory);
                                             break;
                                          case 1:
                                             History scienceHistory = ScienceHistoryManager.INSTANCE.findHistoryById(historyId);
                                             Intrinsics.checkNotNull(scienceHistory);
                                             ScienceHistoryManager.INSTANCE.removeHistory(scienceHistory);
                                          }

                                          // Runs once per removed id, so deleting two entries
                                          // reloads the list twice.
                                          refreshList();
                                       }
                                    }
                                 }
                              }

                           }
                        });
                        // Nothing is removed until the dialog's listener fires.
                        dialog.show();
                     } else {
                        if (popup != null) {
                           popup.dismiss();
                        }
                     }

                  }
               });
            }

            TextView editView = editButton.element;
            if (editView != null) {
               editView.setOnClickListener(new OnClickListener() {
                  @Override
                  public final void onClick(View it) {
                     // While editing is true this tap enters edit mode: labels switch and the bar
                     // holding select-all and the count is shown; otherwise it leaves edit mode,
                     // restores the labels and hides the bar.
                     if (editing.element) {
                        TextView editLabel = editButton.element;
                        if (editLabel != null) {
                           editLabel.setText("取消");
                        }

                        TextView deleteLabel = deleteButton.element;
                        if (deleteLabel != null) {
                           deleteLabel.setText("删除");
                        }

                        RelativeLayout bar = editBar.element;
                        if (bar != null) {
                           bar.setVisibility(View.VISIBLE);
                        }
                     } else {
                        TextView editLabel = editButton.element;
                        if (editLabel != null) {
                           editLabel.setText("编辑");
                        }

                        TextView deleteLabel = deleteButton.element;
                        if (deleteLabel != null) {
                           deleteLabel.setText("返回");
                        }

                        TextView deleteEnabled = deleteButton.element;
                        if (deleteEnabled != null) {
                           // Re-enabled on leaving edit mode because a selection change may have
                           // disabled it, and outside edit mode it must still work as the back
                           // button.
                           deleteEnabled.setEnabled(true);
                        }

                        RelativeLayout bar = editBar.element;
                        if (bar != null) {
                           bar.setVisibility(View.GONE);
                        }
                     }

                     // The flag is flipped after relabeling; the adapter then hides check boxes
                     // whenever the list is not in edit mode, and notifyDataSetChanged rebinds
                     // every row to show or hide them.
                     editing.element = !editing.element;
                     HistoryAdapter adapter = adapterRef.element;
                     if (adapter != null) {
                        adapter.setCheckBoxHidden(editing.element);
                        adapter.notifyDataSetChanged();
                     }

                  }
               });
            }

            CheckBox selectAllView = selectAllBox.element;
            if (selectAllView != null) {
               selectAllView.setOnClickListener(new OnClickListener() {
                  @Override
                  public final void onClick(View it) {
                     // The handler keeps its own flag rather than reading isChecked, and
                     // setChecked below keeps the box matching that flag.
                     allSelected.element = !allSelected.element;
                     Log.e("全选", String.valueOf(allSelected.element));
                     CheckBox box = selectAllBox.element;
                     if (box != null) {
                        box.setChecked(allSelected.element);
                     }

                     if (allSelected.element) {
                        if (!histories.isEmpty()) {
                           TextView countView = selectedCountText.element;
                           if (countView != null) {
                              // Selecting all reports the full list size, e.g. five history
                              // entries give a count of 5.
                              countView.setText("已选择" + histories.size() + "项");
                           }
                        } else {
                           TextView countView = selectedCountText.element;
                           if (countView != null) {
                              countView.setText("已选择0项");
                           }
                        }

                        TextView deleteLabel = deleteButton.element;
                        if (deleteLabel != null) {
                           deleteLabel.setEnabled(true);
                        }
                     } else {
                        TextView countView = selectedCountText.element;
                        if (countView != null) {
                           countView.setText("已选择0项");
                        }

                        TextView deleteLabel = deleteButton.element;
                        if (deleteLabel != null) {
                           deleteLabel.setEnabled(false);
                        }
                     }

                     // Marks every item so the rebind draws each row's check box to match the
                     // select-all state.
                     for (History history : histories) {
                        history.setSelected(allSelected.element);
                     }

                     HistoryAdapter adapter = adapterRef.element;
                     if (adapter != null) {
                        adapter.notifyDataSetChanged();
                     }

                  }
               });
            }

            // By now the views exist, so updateButtons can set their states and then load the
            // list.
            this.updateButtons();
         }

         // The list is reversed before display, so the last element returned by loadAll appears
         // first.
         public final void loadHistories() {
            histories.clear();
            List<History> historyList;
            if (mode == 0) {
               historyList = BasicHistoryManager.INSTANCE.loadAll();
            } else {
               historyList = ScienceHistoryManager.INSTANCE.loadAll();
            }

            Collections.reverse(historyList);
            histories.addAll(historyList);
            // The adapter is created and attached once, on the first load; later loads only notify
            // it, since the same histories instance was refilled.
            if (adapterRef.element == null) {
               adapterRef.element = new HistoryAdapter(activity, histories);
               RecyclerView listView = recyclerView.element;
               if (listView != null) {
                  listView.setAdapter(adapterRef.element);
               }
            } else {
               adapterRef.element.notifyDataSetChanged();
            }

            HistoryAdapter adapter = adapterRef.element;
            if (adapter != null) {
               // The check listener is set again on each load, after the adapter exists.
               adapter.setCheckListener(new HistoryAdapter.OnItemCheckListener() {
                  @Override
                  public final void onItemCheck(int historyId, CheckBox checkBox) {
                     Log.e("historyIds", String.valueOf(historyId));
                     // Starts true and is cleared by any unselected item, so it ends true only if
                     // no item is unselected; an empty list leaves it true.
                     allSelected.element = true;
                     String ids = "";
                     // Delete is enabled only while at least one item is selected.
                     boolean anySelected = false;
                     for (History it : histories) {
                        Boolean selected = it.isSelected();
                        Intrinsics.checkNotNull(selected);
                        if (selected) {
                           anySelected = true;
                           if (TextUtils.isEmpty(ids)) {
                              // The string gains one piece per selected item, so splitting it
                              // later gives the selected count, e.g. three selected items give
                              // three pieces.
                              ids += historyId;
                              Log.e("historyIds111", ids);
                           } else {
                              ids += "," + historyId;
                              Log.e("historyIds222", ids);
                           }
                        } else {
                           allSelected.element = false;
                        }
                     }

                     CheckBox box = selectAllBox.element;
                     if (box != null) {
                        box.setChecked(allSelected.element);
                     }

                     TextView deleteLabel = deleteButton.element;
                     if (deleteLabel != null) {
                        deleteLabel.setEnabled(anySelected);
                     }

                     if (!TextUtils.isEmpty(ids)) {
                        TextView countView = selectedCountText.element;
                        if (countView != null) {
                           countView.setText("已选择" + StringsKt.split(ids, new String[]{","}, false, 0).size() + "项");
                        }
                     } else {
                        TextView countView = selectedCountText.element;
                        if (countView != null) {
                           countView.setText("已选择0项");
                        }
                     }

                  }
               });
            }

         }

         // Kept as a separate entry point for the delete handler; it just delegates to
         // updateButtons.
         public final void refreshList() {
            this.updateButtons();
         }

         // Reads the store directly instead of histories, so it reflects removals made before the
         // list is refilled.
         public final void updateButtons() {
            List<History> historyList;
            if (mode == 0) {
               historyList = BasicHistoryManager.INSTANCE.loadAll();
            } else {
               historyList = ScienceHistoryManager.INSTANCE.loadAll();
            }

            Log.e("historyList ", historyList.toString());
            // With an empty store, editing is disabled and the controls fall back to the non-edit
            // labels with the bar hidden; the delete button stays enabled so it can act as back.
            if (historyList.size() <= 0) {
               TextView editView = editButton.element;
               if (editView != null) {
                  editView.setEnabled(false);
               }

               TextView deleteView = deleteButton.element;
               if (deleteView != null) {
                  deleteView.setEnabled(true);
               }

               TextView editLabel = editButton.element;
               if (editLabel != null) {
                  editLabel.setText("编辑");
               }

               TextView deleteLabel = deleteButton.element;
               if (deleteLabel != null) {
                  deleteLabel.setText("返回");
               }

               RelativeLayout bar = editBar.element;
               if (bar != null) {
                  bar.setVisibility(View.GONE);
               }
            } else {
               TextView editView = editButton.element;
               if (editView != null) {
                  editView.setEnabled(true);
               }
            }

            // Loading comes last so the list is refilled after the button states are set.
            this.loadHistories();
         }
      }, R.layout.popup_history, height);
      // Stored before returning so the delete/back handler can dismiss this popup through the
      // static field.
      popup = historyPopup;
      return historyPopup;
   }
}
