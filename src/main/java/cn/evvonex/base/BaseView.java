/*
 * View contract a presenter calls to report an error BaseBean and to show or hide loading.
 */
package cn.evvonex.base;

public interface BaseView {

    void onErrorCode(BaseBean model);

    void showLoading();

    void hideLoading();
}
