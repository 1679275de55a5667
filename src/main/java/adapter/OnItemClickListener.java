/*
 * Callback that receives the adapter position of a tapped row.
 */
package adapter;

public interface OnItemClickListener {
    void onItemClick(int position);
}
