/*
 * A colleague list row. Header rows still carry a ColleagueInfo.
 */
package se.dravavia.utforarapp.fragments.colleauges

import se.dravavia.utforarapp.data.models.ColleagueInfo

class ColleagueListAdapterItem(val isHeader: Boolean, val colleagueInfo: ColleagueInfo)
