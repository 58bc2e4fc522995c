/*
 * Retries memory-heavy work, calling System.gc between attempts.
 */
package com.velnenor.base.utils;

public final class GCUtils
{
	private static final int MEM_RETRIES = 3;

	public interface MemRelatedOperation
	{
		void operation();
	}

	/**
	 * Runs the operation, collecting garbage and trying again after each OutOfMemoryError until
	 * the retries are spent.
	 */
	public static void performOperationWithMemRetry(MemRelatedOperation operation)
	{
		for (int tries = 1; ; tries++)
		{
			try
			{
				operation.operation();
				return;
			}
			catch (OutOfMemoryError e)
			{
				// MEM_RETRIES counts attempts: with 3, the third failure is rethrown after two
				// collections.
				if (tries == MEM_RETRIES)
					throw e;
				System.gc();
			}
		}
	}
}
