/*
 * Callbacks through which a host activity receives chosen limit and exceed-action text.
 */
package app.datalimit;

public interface DataLimitListener {
      void onLimitSelected(String size);
      void onExceedActionSelected(String exceed);
}
