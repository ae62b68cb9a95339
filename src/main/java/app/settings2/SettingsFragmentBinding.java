/*
 * Data binding for a settings screen that holds a view model and a version name and pushes their
 * values into cards and text views. Setters and LiveData callbacks only set bits in mDirtyFlags
 * and request a rebind; executeBindings later takes and clears those bits and updates just the
 * views whose inputs changed. Bits 1, 2, 4 and 8 stand for the four observed LiveData fields, 16
 * for versionName, 32 for viewModel and 64 for the first full bind set in the constructor. Every
 * update mask includes 64, and all of them except the version mask also include 32.
 */
package app.settings2;

import app.settings.SettingsViewModel;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import app.util.BindingAdaptersKt;

import com.branelor.wolfpoint.R;

import feeds.DisplayItem;
import feeds.ExtendedDisplayItem;

import adapters.TextBindingAdapters;

public class SettingsFragmentBinding extends SettingsBindingBase
    {

        /**
         * Maps view ids to fixed slots 9 to 26 of the array that mapBindings fills; the lower
         * slots hold the other views the constructor casts and tags.
         */
        public static final SparseIntArray view_index_by_id = new SparseIntArray();
        static
            {
                view_index_by_id.put( R.id.appBarLayout, 9 );
                view_index_by_id.put( R.id.toolbar, 10 );
                view_index_by_id.put( R.id.switchList, 11 );
                view_index_by_id.put( R.id.iv_language_icon, 12 );
                view_index_by_id.put( R.id.tv_default_language_title, 13 );
                view_index_by_id.put( R.id.iv_language_dropdown, 14 );
                view_index_by_id.put( R.id.drop_element_school_icon, 15 );
                view_index_by_id.put( R.id.tv_default_school_title, 16 );
                view_index_by_id.put( R.id.iv_default_organization_dropdown, 17 );
                view_index_by_id.put( R.id.iv_my_organizations_icon, 18 );
                view_index_by_id.put( R.id.tv_my_organizations_title, 19 );
                view_index_by_id.put( R.id.tv_my_organizations_count, 20 );
                view_index_by_id.put( R.id.iv_my_organizations_dropdown, 21 );
                view_index_by_id.put( R.id.iv_push_groups_icon, 22 );
                view_index_by_id.put( R.id.tv_push_groups_title, 23 );
                view_index_by_id.put( R.id.tv_push_groups_count, 24 );
                view_index_by_id.put( R.id.iv_push_groups_dropdown, 25 );
                view_index_by_id.put( R.id.privacy_policy_container, 26 );
            }

        /**
         * Starts with every bit set; the constructor replaces it with 64 before the first rebind.
         */
        public long mDirtyFlags = -1L;

        public SettingsFragmentBinding( DataBindingComponent bindingComponent, View root )
            {
                // 27 is the slot count, one more than the highest index, 26, in view_index_by_id.
                this( bindingComponent, root, ViewDataBinding.mapBindings( bindingComponent, root, 27, null, view_index_by_id ) );
            }

        private SettingsFragmentBinding( DataBindingComponent bindingComponent, View root, Object[] bindings )
            {
                // 4 is the number of observed local fields, matching ids 0 to 3 in onFieldChange
                // and updateLiveDataRegistration. Each slot is cast to a fixed view type, so any
                // layout change that moves a view must keep these indices in step.
                super( bindingComponent, root, 4,
                    ( AppBarLayout ) bindings[9],
                    ( MaterialCardView ) bindings[2],
                    ( MaterialCardView ) bindings[4],
                    ( MaterialCardView ) bindings[6],
                    ( MaterialCardView ) bindings[7],
                    ( ImageView ) bindings[15],
                    ( ImageView ) bindings[17],
                    ( ImageView ) bindings[14],
                    ( ImageView ) bindings[12],
                    ( ImageView ) bindings[21],
                    ( ImageView ) bindings[18],
                    ( ImageView ) bindings[25],
                    ( ImageView ) bindings[22],
                    ( MaterialButton ) bindings[1],
                    ( MaterialButton ) bindings[26],
                    ( NestedScrollView ) bindings[11],
                    ( MaterialToolbar ) bindings[10],
                    ( MaterialTextView ) bindings[3],
                    ( MaterialTextView ) bindings[13],
                    ( MaterialTextView ) bindings[5],
                    ( MaterialTextView ) bindings[16],
                    ( MaterialTextView ) bindings[20],
                    ( MaterialTextView ) bindings[19],
                    ( MaterialTextView ) bindings[24],
                    ( MaterialTextView ) bindings[23],
                    ( TextView ) bindings[8] );
                // The binding tags used while mapping are cleared once the views are held in
                // fields.
                this.cardOne.setTag( ( Object ) null );
                this.cardTwo.setTag( ( Object ) null );
                this.cardThree.setTag( ( Object ) null );
                this.cardFour.setTag( ( Object ) null );
                this.cardFive.setTag( ( Object ) null );
                ( ( ConstraintLayout ) bindings[0] ).setTag( ( Object ) null );
                this.titleText.setTag( ( Object ) null );
                this.subtitleText.setTag( ( Object ) null );
                this.versionText.setTag( ( Object ) null );
                // Storing the binding under R.id.dataBinding lets it be found again from the root
                // view.
                root.setTag( R.id.dataBinding, ( Object ) this );
                synchronized( this )
                    {
                        // Bit 64 is part of every mask in executeBindings, so the first pass sets
                        // every bound view.
                        this.mDirtyFlags = 64L;
                    }
                // Schedules an executeBindings pass instead of binding at once.
                requestRebind();
            }

        @Override // androidx.databinding.ViewDataBinding
        public boolean hasPendingBindings()
            {
                synchronized( this )
                    {
                        // Any set bit, including the initial 64, means executeBindings still has
                        // work to do.
                        if ( this.mDirtyFlags != 0L ) {
                            return true;
                        }
                        return false;
                    }
            }

        @Override // androidx.databinding.ViewDataBinding
        public boolean onFieldChange( int localFieldId, @Nullable Object obj, int fieldId )
            {
                LiveData<?> localLiveData;
                // Each local field id maps to one dirty bit: 0 to 1 (cardFiveVisible), 1 to 2
                // (cardsVisible), 2 to 4 (subtitleItem), 3 to 8 (titleItem), the same slots
                // registered in executeBindings. Only fieldId 0 marks the field dirty, and
                // returning true reports that a rebind is needed.
                switch( localFieldId ) {
                    case 0:
                        localLiveData = ( LiveData<?> ) obj;
                        if ( fieldId != 0 ) {
                            return false;
                        }
                        synchronized( this ) {
                            this.mDirtyFlags |= 1;
                        }
                        return true;
                    case 1:
                        localLiveData = ( LiveData<?> ) obj;
                        if ( fieldId != 0 ) {
                            return false;
                        }
                        synchronized( this ) {
                            this.mDirtyFlags |= 2;
                        }
                        return true;
                    case 2:
                        localLiveData = ( LiveData<?> ) obj;
                        if ( fieldId != 0 ) {
                            return false;
                        }
                        synchronized( this ) {
                            this.mDirtyFlags |= 4;
                        }
                        return true;
                    case 3:
                        localLiveData = ( LiveData<?> ) obj;
                        if ( fieldId != 0 ) {
                            return false;
                        }
                        synchronized( this ) {
                            this.mDirtyFlags |= 8;
                        }
                        return true;
                    default:
                        return false;
                }
            }

        @Override // app.settings2.SettingsBindingBase
        public void setVersionName( @Nullable String versionName )
            {
                // The value is stored before the bit is set, so the pass that sees bit 16 reads
                // the new name.
                this.versionName = versionName;
                synchronized( this ) {
                    this.mDirtyFlags |= 16;
                }
                // Passes this property's id to observers, then schedules a rebind.
                notifyPropertyChanged( 33 );
                super.requestRebind();
            }

        @Override // app.settings2.SettingsBindingBase
        public void setViewModel( @Nullable SettingsViewModel viewModel )
            {
                // Bit 32 makes every LiveData block in executeBindings register again against the
                // new view model's fields.
                this.viewModel = viewModel;
                synchronized( this ) {
                    this.mDirtyFlags |= 32;
                }
                notifyPropertyChanged( 34 );
                super.requestRebind();
            }

        @Override // androidx.databinding.ViewDataBinding
        public void executeBindings()
            {
                long j;
                Boolean bbool1;
                Boolean bbool2;
                String subtitleValue;
                String titleValue;
                // Taking and clearing the flags in one locked step means a change that arrives
                // during the pass sets fresh bits and triggers another pass instead of being lost.
                synchronized( this ) {
                    j = this.mDirtyFlags;
                    this.mDirtyFlags = 0;
                }
                String versionName2 = this.versionName;
                SettingsViewModel viewModel2 = this.viewModel;
                // 80 is 16 (versionName) plus 64 (first bind).
                long versionDirty = j & 80;
                // The version text is formatted from the app_version_name resource, with
                // versionName as its argument, only when that bit is set.
                String versionNameText = versionDirty != 0 ? this.versionText.getResources().getString( R.string.app_version_name, versionName2 ) : null;
                // 111 combines the four LiveData bits with 32 and 64; when none of them is set, no
                // LiveData is read or registered. Example: only setVersionName was called, so j is
                // 16, 16 & 111 is 0, and below only the version text is updated.
                if ( ( j & 111 ) != 0 ) {
                    // 97 is 1 | 32 | 64, so cardFiveVisible is re-read when it fired, when the
                    // view model changed, or on the first bind. Each block registers its LiveData
                    // in its slot (null when there is no view model) and reads the current value,
                    // which may be null.
                    if ( ( j & 97 ) != 0 ) {
                        LiveData<Boolean> liveData = viewModel2 != null ? viewModel2.cardFiveVisible : null;
                        updateLiveDataRegistration( 0, liveData );
                        bbool2 = liveData != null ? liveData.getValue() : null;
                    } else {
                        bbool2 = null;
                    }
                    // 98 is 2 | 32 | 64, for cardsVisible.
                    if ( ( j & 98 ) != 0 ) {
                        LiveData<Boolean> liveData = viewModel2 != null ? viewModel2.cardsVisible : null;
                        updateLiveDataRegistration( 1, liveData );
                        bbool1 = liveData != null ? liveData.getValue() : null;
                    } else {
                        bbool1 = null;
                    }
                    // 100 is 4 | 32 | 64; the subtitle text is the item's title, or null when
                    // there is no item.
                    if ( ( j & 100 ) != 0 ) {
                        LiveData<DisplayItem> liveData = viewModel2 != null ? viewModel2.subtitleItem : null;
                        updateLiveDataRegistration( 2, liveData );
                        DisplayItem subtitleItem = liveData != null ? liveData.getValue() : null;
                        subtitleValue = subtitleItem != null ? subtitleItem.title : null;
                    } else {
                        subtitleValue = null;
                    }
                    // 104 is 8 | 32 | 64; the ExtendedDisplayItem is read through its DisplayItem
                    // type to get its title.
                    if ( ( j & 104 ) != 0 ) {
                        LiveData<ExtendedDisplayItem> liveData = viewModel2 != null ? viewModel2.titleItem : null;
                        updateLiveDataRegistration( 3, liveData );
                        DisplayItem titleItem = liveData != null ? liveData.getValue() : null;
                        titleValue = titleItem != null ? titleItem.title : null;
                    } else {
                        titleValue = null;
                    }
                } else {
                    titleValue = null;
                    bbool2 = null;
                    subtitleValue = null;
                    bbool1 = null;
                }
                // The view updates reuse the same masks, so a value is applied only when it was
                // computed above. Example: cardsVisible fires and j is 2; 2 & 98 updates cards one
                // to four, while 2 & 97, 2 & 104 and 2 & 100 are 0, so card five and the texts are
                // left as they were.
                if ( ( j & 98 ) != 0 ) {
                    BindingAdaptersKt.setVisible( this.cardOne, bbool1 );
                    BindingAdaptersKt.setVisible( this.cardTwo, bbool1 );
                    BindingAdaptersKt.setVisible( this.cardThree, bbool1 );
                    BindingAdaptersKt.setVisible( this.cardFour, bbool1 );
                }
                if ( ( j & 97 ) != 0 ) {
                    // Card five follows cardFiveVisible alone, separately from the other four
                    // cards.
                    BindingAdaptersKt.setVisible( this.cardFive, bbool2 );
                }
                if ( ( j & 104 ) != 0 ) {
                    TextBindingAdapters.setText( this.titleText, titleValue );
                }
                if ( ( j & 100 ) != 0 ) {
                    TextBindingAdapters.setText( this.subtitleText, subtitleValue );
                }
                // versionDirty comes from the snapshot, so this text changes only when the version
                // name is set or on the first bind.
                if ( versionDirty != 0 ) {
                    TextBindingAdapters.setText( this.versionText, versionNameText );
                }
            }
    }
