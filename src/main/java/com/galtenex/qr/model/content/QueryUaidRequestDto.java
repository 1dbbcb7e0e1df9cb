/*
 * Request payload that extends RequestBacisDto with location, device, verification, link and
 * extra-data fields. Every field is a String except isTrue, an Integer. The getters and setters
 * only pass values through, with no checks or defaults, so each field stays null until a caller
 * sets it, and the caller decides which ones to fill.
 */
package com.galtenex.qr.model.content;

import com.galtenex.scan.vo.RequestBacisDto;

public class QueryUaidRequestDto extends RequestBacisDto
{

    /**
     * Free text with no format enforced here; it is null until setReqCode is called.
     */
    private String reqCode;

    /**
     * GPS 位置信息。
     */
    private String gps;

    /**
     * Stored as given; this class defines no allowed values for it.
     */
    private String driveType;

    /**
     * Kept separately from driveType and driveUdid, and none of the three is checked against the
     * others.
     */
    private String driveInfo;

    /**
     * 业务id
     */
    private String fromVerifyId;

    /**
     * 调用接口渠道来源
     */
    private String fromChannel;

    /**
     * 校验信息
     */
    private String verifyInfo;

    /**
     * 长链接
     */
    private String longUrl;

    /**
     * 短链接
     */
    private String shortUrl;

    /**
     * 是否真机
     */
    private Integer isTrue;
    
    /**
     * 设备udid
     */
    private String driveUdid;
    
    /**
	 * 防作弊数据
	 */
    private String arsdkExtendedInfo;
    

	public String getReqCode()
    {
        return reqCode;
    }

    public void setReqCode(String reqCode)
    {
        this.reqCode = reqCode;
    }

    public String getGps()
    {
        return gps;
    }

    public void setGps(String gps)
    {
        this.gps = gps;
    }

    public String getDriveType()
    {
        return driveType;
    }

    public void setDriveType(String driveType)
    {
        this.driveType = driveType;
    }

    public String getDriveInfo()
    {
        return driveInfo;
    }

    public void setDriveInfo(String driveInfo)
    {
        this.driveInfo = driveInfo;
    }

    public String getFromVerifyId()
    {
        return fromVerifyId;
    }

    public void setFromVerifyId(String fromVerifyId)
    {
        this.fromVerifyId = fromVerifyId;
    }

    public String getFromChannel()
    {
        return fromChannel;
    }

    public void setFromChannel(String fromChannel)
    {
        this.fromChannel = fromChannel;
    }

    public String getVerifyInfo()
    {
        return verifyInfo;
    }

    public void setVerifyInfo(String verifyInfo)
    {
        this.verifyInfo = verifyInfo;
    }

    public String getLongUrl()
    {
        return longUrl;
    }

    public void setLongUrl(String longUrl)
    {
        this.longUrl = longUrl;
    }

    public String getShortUrl()
    {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl)
    {
        this.shortUrl = shortUrl;
    }

    public Integer getIsTrue()
    {
        return isTrue;
    }

    /**
     * Integer rather than boolean, so null, 0, 1 or any other number can be stored; this class
     * gives the values no meaning.
     */
    public void setIsTrue(Integer isTrue)
    {
        this.isTrue = isTrue;
    }

	public String getDriveUdid() {
		return driveUdid;
	}

	public void setDriveUdid(String driveUdid) {
		this.driveUdid = driveUdid;
	}

	public String getArsdkExtendedInfo() {
		return arsdkExtendedInfo;
	}

	/**
	 * Stored as an opaque string; nothing here parses or limits its length.
	 */
	public void setArsdkExtendedInfo(String arsdkExtendedInfo) {
		this.arsdkExtendedInfo = arsdkExtendedInfo;
	}
	
}
