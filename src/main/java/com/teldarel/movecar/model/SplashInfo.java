/*
 * Response type that fixes BaseApiResponse's type argument to StartPicInfo and adds no members.
 */
package com.teldarel.movecar.model;

public class SplashInfo extends BaseApiResponse<StartPicInfo>
{
}
