package awesomeproject.dhcc.com.react_base_module.fragment;

import com.fenrivan.beanview.fragments.RecycleFragment;

/**
 * The list fragment of the app's pages.
 */
public class AwRecycleFragment extends RecycleFragment {
}
