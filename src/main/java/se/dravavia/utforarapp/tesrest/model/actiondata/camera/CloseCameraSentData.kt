/*
 * Carries a person id, a camera MAC and a visit guid that may be null.
 */
package se.dravavia.utforarapp.tesrest.model.actiondata.camera

class CloseCameraSentData(
  val personId: String,
  val visitguid: String?,
  val mac: String
)
