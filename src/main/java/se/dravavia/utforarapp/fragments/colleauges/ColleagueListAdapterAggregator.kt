/*
 * Flattens colleague lists into adapter items, where a header item starts each department group.
 * The grouped variant lists the selected department first, then the other departments ordered by
 * UUID, then colleagues without a department name, with one header for each non-empty group. The
 * ungrouped variant wraps each colleague as a plain row.
 */
package se.dravavia.utforarapp.fragments.colleauges

import se.dravavia.utforarapp.data.models.ColleagueInfo

class ColleagueListAdapterAggregator {

    companion object {

        /**
         * Example: A(d1), B(d2), C(d1) with d2 selected gives header B, B, header A, A, C.
         */
        fun getColleagueListAdapter(colleagueList: List<ColleagueInfo>, selectedDepartment: String): ArrayList<ColleagueListAdapterItem> {
            val resList = ArrayList<ColleagueListAdapterItem>()

            // Colleagues without a department name are listed last
            val (known, unknown) = colleagueList.partition { !it.departmentName.isNullOrEmpty() }
            // The partition tests departmentName, but the groups are keyed by departmentUuid.
            val groupedByList = known.groupBy { it.departmentUuid }
                    .toSortedMap()

            // Removing the selected group keeps the later loop from listing it twice. An id with
            // no group gives null, which adds nothing.
            val selectedDepartmentList = groupedByList.remove(selectedDepartment)

            resList.addAll(convertListToAdapterList(selectedDepartmentList))
            groupedByList.values.forEach {
                resList.addAll(convertListToAdapterList(it))
            }
            resList.addAll(convertListToAdapterList(unknown))

            return resList
        }

        fun getColleagueListAdapter(colleagueList: List<ColleagueInfo>): ArrayList<ColleagueListAdapterItem> {
            val resList = ArrayList<ColleagueListAdapterItem>()
            colleagueList.forEach { resList.add(ColleagueListAdapterItem(false, it)) }
            return resList
        }

        private fun convertListToAdapterList(colleagueList: List<ColleagueInfo>?): ArrayList<ColleagueListAdapterItem> {
            val output = ArrayList<ColleagueListAdapterItem>()
            if (colleagueList?.isNotEmpty() == true) {
                // The header reuses the group's first colleague, and that colleague is also added
                // again as a row, so three colleagues produce four items.
                output.add(ColleagueListAdapterItem(true, colleagueList[0]))
                colleagueList.forEach { output.add(ColleagueListAdapterItem(false, it)) }
            }
            return output
        }
    }
}
