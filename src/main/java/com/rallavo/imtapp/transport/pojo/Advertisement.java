/*
 * Plain data holder for an advertisement record. Every field is a nullable wrapper or String and
 * stays null until a constructor or setter fills it. The four constructors set more fields in
 * turn: none, only the id, the id with image id and target, or all ten. The getters and setters
 * read and write each field directly, with no checks or conversion.
 */
package com.rallavo.imtapp.transport.pojo;

public class Advertisement {

    /**
     * Boxed Integer and Boolean rather than int and boolean, so an absent value stays null;
     * callers that unbox getCatagory() or getClose() must handle null first.
     */
    private Integer catagory;
    private Boolean close;
    private String description;
    private String imageId;
    private String imageFilename;
    private String name;
    private String page;
    private String id;
    private String position;
    private String target;

    /**
     * Leaves every field null, so the object must be filled afterwards through the setters.
     */
    public Advertisement(){

    }
    public Advertisement(String inId){
        this.id = inId;
    }
    /**
     * Sets only id, imageId and target; the other seven fields stay null.
     */
    public Advertisement(String inId, String inImageId, String inTarget){
        this.id = inId;
        this.imageId = inImageId;
        this.target = inTarget;
    }
    /**
     * Parameter order differs from field order, with id first and imageId after description, so
     * positional callers must follow this signature rather than the field list.
     */
    public Advertisement(String id, Integer catagory, Boolean close, String
            description, String imageId, String imageFilename, String name, String page,
                         String position, String target){
        this.id = id;
        this.catagory = catagory;
        this.close = close;
        this.description = description;
        this.imageId = imageId;
        this.imageFilename = imageFilename;
        this.name = name;
        this.page = page;
        this.position = position;
        this.target = target;
    }

    public Integer getCatagory() {
        return catagory;
    }

    public Boolean getClose() {
        return close;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }

    public String getImageFilename() {
        return imageFilename;
    }

    public String getImageId() {
        return imageId;
    }

    public String getName() {
        return name;
    }

    public String getPage() {
        return page;
    }

    public String getPosition() {
        return position;
    }

    public String getTarget() {
        return target;
    }

    public void setCatagory(Integer catagory) {
        this.catagory = catagory;
    }

    public void setClose(Boolean close) {
        this.close = close;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImageFilename(String imageFilename) {
        this.imageFilename = imageFilename;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setTarget(String target) {
        this.target = target;
    }

}
