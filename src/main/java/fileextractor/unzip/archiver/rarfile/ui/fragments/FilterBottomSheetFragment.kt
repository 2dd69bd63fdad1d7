/*
 * Shows a bottom sheet where the user picks a sort field, a sort direction and a list or grid
 * layout, then saves the choice through the shared MainViewModel. When the view is created, one
 * navigation argument chooses between the internal-storage and the document settings. Coroutines
 * then collect the stored values into fields and radio buttons, and the fragment registers itself
 * as the click listener on every control. Clicks update the same fields, so collectors and clicks
 * share that state and whichever writes last wins. Apply sends the fields to the matching setter
 * and closes the sheet, while Cancel closes it with nothing saved.
 */
package fileextractor.unzip.archiver.rarfile.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.ui.tasks.FilterBottomSheetArgs
import app.viewmodel.MainViewModel
import sorting.SortCodes
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import fileextractor.unzip.archiver.rarfile.R
import fileextractor.unzip.archiver.rarfile.utils.BaseApplication
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/**
 * Acts as its own click listener, so onClick dispatches on the view id instead of each control
 * having its own lambda.
 */
class FilterBottomSheetFragment : BottomSheetDialogFragment(), View.OnClickListener {

    companion object {
        const val ZERO =0;
    }


    // Selects which stored filter settings are read and saved (fragmentType 1 or any other)
    private var ready: Boolean = false


    // The activity's model: Apply's write runs in its scope, which closing the sheet doesn't cancel
    private val viewModel: MainViewModel by activityViewModel()

    /**
     * Only fragmentType is read, in onViewCreated; if reading it throws, ready keeps its default
     * false.
     */
    private val settingsProvider: FilterBottomSheetArgs by navArgs()

    /**
     * 0 means list and 1 means grid; it is passed as the last argument of the save call.
     */
    private var viewMode = 0
    /**
     * Code given to SortCodes.codeOf for the sort field: name 2, date 1, type 3, size 4. It
     * differs from sortByIndex, so the two must always be changed together.
     */
    private var sortByMode = 0
    /**
     * Code given to SortCodes.codeOf for the direction: ascending 5, descending 6.
     */
    private var orderCode: Int = 0
    /**
     * Stored sort position: name 0, date 1, type 2, size 3. The collectors map it back to
     * sortByMode.
     */
    private var sortByIndex: Int = 0
    /**
     * Stored direction: ascending 0, descending 1.
     */
    private var orderIndex: Int = 0


    /**
     * Handles every registered control. Radio clicks only change fields and button states, and
     * nothing is saved until Apply.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.cancel_filter -> {
                // Closes without writing, so any changes made in the sheet are dropped.
                this.dismiss()
            }

            // Sends all current fields in one call. For example, date, descending and grid give
            // codeOf(1) + codeOf(6), sortByIndex 1, orderIndex 1 and viewMode 1; the + combines
            // whatever codeOf returns.
            R.id.apply_filter -> {
                // ready false selects the document setter and true the internal-storage one,
                // matching the flows collected in onViewCreated.
                if (!ready)
                    viewModel.setShowDocumentFormat(
                        SortCodes.codeOf(sortByMode)
                                + SortCodes.codeOf(orderCode),
                        sortByIndex,
                        orderIndex,
                        viewMode
                    )
                else
                    viewModel.setInternalStorageFormat(
                        SortCodes.codeOf(sortByMode)
                                + SortCodes.codeOf(orderCode),
                        sortByIndex,
                        orderIndex,
                        viewMode
                    )
                // The sheet is dismissed right after the save call is made.
                this.dismiss()
            }

            // A click on a RadioButton has already toggled it, so isChecked below reads the new
            // state.
            R.id.descending, R.id.ascending, R.id.by_name, R.id.by_type, R.id.by_size, R.id.by_date, R.id.listView, R.id.gridView -> {
                val radioButton = v as RadioButton
                val isRadioButtonChecked = radioButton.isChecked
                when (radioButton.id) {



                    // Each sort case sets the index and the mode from the same table the
                    // collectors use. It then unchecks the other three sort buttons by hand, so
                    // only one looks selected.
                    R.id.by_name -> if (isRadioButtonChecked) {

                        sortByIndex = ZERO
                        sortByMode = 2
                        requireView().findViewById<RadioButton>(R.id.by_date).isChecked = false
                        requireView().findViewById<RadioButton>(R.id.by_type).isChecked = false
                        requireView().findViewById<RadioButton>(R.id.by_size).isChecked = false
                    }

                    // Date: index 1, mode 1.
                    R.id.by_date -> if (isRadioButtonChecked) {

                        sortByIndex = 1
                        sortByMode = 1
                        requireView().findViewById<RadioButton>(R.id.by_name).isChecked = false
                        requireView().findViewById<RadioButton>(R.id.by_type).isChecked = false
                        requireView().findViewById<RadioButton>(R.id.by_size).isChecked = false
                    }

                    // Type: index 2, mode 3.
                    R.id.by_type -> if (isRadioButtonChecked) {

                        sortByIndex = 2
                        sortByMode = 3
                        requireView().findViewById<RadioButton>(R.id.by_name).isChecked = false
                        requireView().findViewById<RadioButton>(R.id.by_date).isChecked = false
                        requireView().findViewById<RadioButton>(R.id.by_size).isChecked = false
                    }


                    // Size: index 3, mode 4.
                    R.id.by_size -> if (isRadioButtonChecked) {

                        sortByIndex = 3
                        sortByMode = 4
                        requireView().findViewById<RadioButton>(R.id.by_name).isChecked = false
                        requireView().findViewById<RadioButton>(R.id.by_date).isChecked = false
                        requireView().findViewById<RadioButton>(R.id.by_type).isChecked = false
                    }


                    // Direction and layout cases follow the same pattern, and each clears its
                    // single partner button.
                    R.id.descending -> if (isRadioButtonChecked) {

                        orderCode = 6
                        orderIndex = 1
                        requireView().findViewById<RadioButton>(R.id.ascending).isChecked = false
                    }


                    R.id.ascending -> if (isRadioButtonChecked) {

                        orderCode = 5
                        orderIndex = 0
                        requireView().findViewById<RadioButton>(R.id.descending).isChecked = false
                    }


                    // Layout choice changes only viewMode and leaves the sort fields as they are.
                    R.id.listView -> if (isRadioButtonChecked) {

                        viewMode = 0
                        requireView().findViewById<RadioButton>(R.id.gridView).isChecked = false
                    }


                    R.id.gridView -> if (isRadioButtonChecked) {
                        viewMode = 1
                        requireView().findViewById<RadioButton>(R.id.listView).isChecked = false
                    }
                }
            }
        }
    }


    /**
     * BaseApplication.initialized is set true here and again in onCreateView. In this class it
     * goes back to false only in onDestroy.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BaseApplication.initialized = true
    }


    override fun getTheme() = R.style.NoBackgroundDialogTheme



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        BaseApplication.initialized = true
        return inflater.inflate(R.layout.fragment_filter_bottom_sheet, container, false)
    }

    override fun onDestroy() {
        BaseApplication.initialized = false
        super.onDestroy()
    }

    /**
     * ready must be set before the branch below, because the branch decides which stored flows are
     * collected.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A failed argument read is swallowed, so ready stays false and the document settings are
        // used.
        try {
            ready = (settingsProvider.fragmentType != 1)
        } catch (e: Exception) {

        }

        if (ready) {

            // Each collector copies a stored value into the fields and checks the matching button.
            // Setting isChecked in code does not call onClick, so the fields are assigned here
            // directly. Values outside the listed cases change nothing, and the collector stays
            // active for later emissions.
            lifecycleScope.launch {
                viewModel.filterStore.internalStorageOrder.collect { value ->


                    when (value) {
                        0 -> {
                            orderIndex = 0
                            orderCode = 5
                            requireView().findViewById<RadioButton>(R.id.ascending).isChecked =
                                true
                        }

                        1 -> {
                            orderIndex = 1
                            orderCode = 6
                            requireView().findViewById<RadioButton>(R.id.descending).isChecked =
                                true
                        }


                    }
                }
            }





            // The internal-storage layout comes from a view model method rather than from
            // filterStore.
            lifecycleScope.launch {
                viewModel.internalStorageViewMode().collect { value ->


                    when (value) {
                        0 -> {
                            viewMode = 0
                            requireView().findViewById<RadioButton>(R.id.listView).isChecked =
                                true
                        }

                        1 -> {
                            viewMode = 1
                            requireView().findViewById<RadioButton>(R.id.gridView).isChecked =
                                true
                        }


                    }
                }
            }


            // Maps the stored sort position back to a mode with the same table onClick uses; for
            // example, 2 gives sortByMode 3 and checks by_type.
            lifecycleScope.launch {
                viewModel.filterStore.internalStorageSortBy.collect { value ->


                    when (value) {
                        0 -> {
                            sortByIndex = 0
                            sortByMode = 2
                            requireView().findViewById<RadioButton>(R.id.by_name).isChecked =
                                true
                        }

                        1 -> {
                            sortByIndex = 1
                            sortByMode = 1
                            requireView().findViewById<RadioButton>(R.id.by_date).isChecked =
                                true
                        }

                        2 -> {
                            sortByIndex = 2
                            sortByMode = 3
                            requireView().findViewById<RadioButton>(R.id.by_type).isChecked =
                                true
                        }

                        3 -> {
                            sortByIndex = 3
                            sortByMode = 4
                            requireView().findViewById<RadioButton>(R.id.by_size).isChecked =
                                true
                        }

                    }
                }
            }

        } else {


            // The document branch repeats the three collectors against the document flows, so any
            // change to the mapping must be made in both branches and in onClick.
            lifecycleScope.launch {
                viewModel.filterStore.documentOrder.collect { value ->


                    when (value) {
                        0 -> {
                            orderIndex = 0
                            orderCode = 5
                            requireView().findViewById<RadioButton>(R.id.ascending).isChecked =
                                true
                        }

                        1 -> {
                            orderIndex = 1
                            orderCode = 6
                            requireView().findViewById<RadioButton>(R.id.descending).isChecked =
                                true
                        }


                    }
                }
            }


            lifecycleScope.launch {
                viewModel.documentViewMode().collect { value ->

                    when (value) {
                        0 -> {
                            viewMode = 0
                            requireView().findViewById<RadioButton>(R.id.listView).isChecked =
                                true
                        }

                        1 -> {
                            viewMode = 1
                            requireView().findViewById<RadioButton>(R.id.gridView).isChecked =
                                true
                        }


                    }
                }
            }

            lifecycleScope.launch {
                viewModel.filterStore.documentSortBy.collect { value ->


                    when (value) {
                        0 -> {
                            sortByIndex = 0
                            sortByMode = 2
                            requireView().findViewById<RadioButton>(R.id.by_name).isChecked =
                                true
                        }

                        1 -> {
                            sortByIndex = 1
                            sortByMode = 1
                            requireView().findViewById<RadioButton>(R.id.by_date).isChecked =
                                true
                        }

                        2 -> {
                            sortByIndex = 2
                            sortByMode = 3
                            requireView().findViewById<RadioButton>(R.id.by_type).isChecked =
                                true
                        }

                        3 -> {
                            sortByIndex = 3
                            sortByMode = 4
                            requireView().findViewById<RadioButton>(R.id.by_size).isChecked =
                                true
                        }

                    }
                }
            }
        }







        // Every control is routed to onClick, whose when must list the control's id or the click
        // is ignored.
        val mCancel = requireView().findViewById<TextView>(R.id.cancel_filter)
        mCancel.setOnClickListener(
            this
        )

        val mApply = requireView().findViewById<TextView>(R.id.apply_filter)
        mApply.setOnClickListener(
            this
        )

        val mNameRadio = requireView().findViewById<RadioButton>(R.id.by_name)
        mNameRadio.setOnClickListener(
            this
        )

        val mDateRadio = requireView().findViewById<RadioButton>(R.id.by_date)
        mDateRadio.setOnClickListener(
            this
        )

        val mSizeRadio = requireView().findViewById<RadioButton>(R.id.by_size)
        mSizeRadio.setOnClickListener(
            this
        )


        val mTypeRadio = requireView().findViewById<RadioButton>(R.id.by_type)
        mTypeRadio.setOnClickListener(
            this
        )


        val mAscRadio = requireView().findViewById<RadioButton>(R.id.ascending)
        mAscRadio.setOnClickListener(
            this
        )


        val mDescRadio = requireView().findViewById<RadioButton>(R.id.descending)
        mDescRadio.setOnClickListener(
            this
        )

        val mListRadio = requireView().findViewById<RadioButton>(R.id.listView)
        mListRadio.setOnClickListener(
            this
        )

        val mGridRadio = requireView().findViewById<RadioButton>(R.id.gridView)
        mGridRadio.setOnClickListener(
            this
        )

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
