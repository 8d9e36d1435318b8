/*
 * Callbacks through which MedRecordListPresenter returns a fetched list or an error to the screen.
 */
package com.daltetia.yyd.checkward.medrecordlist;

public interface MedRecordListView {
	void getMedRecordListSuccess(MedRecordBean medRecordBean);

	void getMedRecordListFailed(String err,String errCode);
}
