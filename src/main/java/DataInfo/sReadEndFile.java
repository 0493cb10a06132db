package DataInfo;

/**
 * One value cut from the end of a save string: the string that is left, and the value read as an
 * int or a long.
 */
class sReadEndFile {
	String	sResult		= "";
	int		nValues		= 0;
	long	nLongValues	= 0;
}
