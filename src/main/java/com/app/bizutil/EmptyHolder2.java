package com.app.bizutil;

/**
 * 空的持有人
 */
class EmptyHolder2 
{
	
}
