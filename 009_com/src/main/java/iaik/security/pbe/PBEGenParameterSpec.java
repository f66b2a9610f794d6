package iaik.security.pbe;

import java.security.spec.AlgorithmParameterSpec;

/**
 * Parameters for generating password-based encryption (PBE) parameters:
 * the length of the salt to generate and the iteration count.
 * 
 * @see java.security.spec.KeySpec
 *
 */
public class PBEGenParameterSpec implements AlgorithmParameterSpec
{

	private int iterationCount;

	private int saltLength;


	/**
	 * The number of iterations to be performed.
	 *
	 * @return the iteration count of this parameter spec.
	 */
	public int getIterationCount()
	{
		return iterationCount;
	}

	/**
	 * Return the length of the generated salt value.
	 *
	 * @return the length of the generated salt value.
	 */
	public int getSaltLength()
	{
		return saltLength;
	}

	/**
	 * Create a PBE parameter generation spec.
	 * @param saltLength
	 *            the length of the salt value.
	 * @param iterationCount
	 *            the iteration count, which indicates the number of 
	 *            iterations to apply the underlying function
	 */
	public PBEGenParameterSpec(int saltLength, int iterationCount)
	{
		// No range check is made: a zero or negative salt length or iteration count is stored as
		// given. The salt length comes first in the argument list, ahead of the iteration count.
		this.saltLength = saltLength;
		this.iterationCount = iterationCount;
	}
}
