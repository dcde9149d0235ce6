/*
 * Reply data for a department's locks: a list of LockDto plus three recommended strings, one each
 * for Ace, Bt and Mini.
 */
package se.dravavia.utforarapp.tesrest.model.actiondata.department;

import java.util.List;

import se.dravavia.utforarapp.tesrest.model.generaldata.LockDto;

public class LockInfoReceivedData
{
	public List<LockDto> locks;
	public String        recommendedAce;
	public String        recommendedBt;
	public String        recommendedMini;
}
